/*
 * Asks the server to delete an invite attachment, identified by the listener's file index, and
 * reads the first object of the returned JSON array. Code "0000" clears the fragment's attachment
 * and shows a short toast. Any other code shows an error dialog with the server's message. A JSON
 * parse failure is only printed, with no feedback to the user.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InviteDeleteTask extends AsyncTask<Object, Void, Object>
{
  final DeleteConfirmListener listener;

  InviteDeleteTask(DeleteConfirmListener listener)
  {
    this.listener = listener;
  }

  protected Object doInBackground(Object[] params)
  {
    // Form-encoded body; a fileIndex of 42 gives file_idx=42.
    String query = "file_idx=" + String.valueOf(this.listener.fileIndex);
    String url = this.listener.fragment.serverUrl + "/android/invite_file_delete_process.asp";
    this.listener.fragment.getActivity().getApplicationContext();
    return GlobalUtil.httpPost(url, query);
  }

  protected void onPostExecute(Object result)
  {
    try
    {
      JSONArray jsonArray = new JSONArray((String)result);
      JSONObject jsonObject = jsonArray.getJSONObject(0);
      String rescode = jsonObject.getString("rescode");
      String resmsg = jsonObject.getString("resmsg");
      // Only "0000" counts as success; every other code falls through to the error dialog.
      if (rescode.equals("0000"))
      {
        // The attachment is cleared only after the server confirms the deletion.
        InviteFragment.setAttachment(this.listener.fragment, "");
        Toast.makeText(this.listener.fragment.getActivity(), "삭제되었습니다", Toast.LENGTH_SHORT).show();
        return;
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(this.listener.fragment.getActivity());
      builder.setTitle("처리 오류");
      // The server's resmsg is shown as is.
      builder.setMessage(resmsg);
      builder.setPositiveButton("확인", new DismissClickListener(this));
      builder.show();
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
