package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InviteDeleteTask extends AsyncTask<Object, Void, Object>
{
  final DeleteConfirmListener holder;

  InviteDeleteTask(DeleteConfirmListener holder)
  {
    this.holder = holder;
  }

  protected Object doInBackground(Object[] params)
  {
    String localInviteUrl = this.holder.fragment.serverUrl;
    String paramString = "file_idx=" + String.valueOf(this.holder.requestId);
    String str = (localInviteUrl + "/android/invite_file_delete_process.asp");
    this.holder.fragment.getActivity().getApplicationContext();
    return GlobalUtil.httpPost(str, paramString);
  }

  protected void onPostExecute(Object result)
  {
    String str = (String)result;
    try
    {
      JSONArray localJSONArray = new JSONArray(str);
      JSONObject localJSONObject = localJSONArray.getJSONObject(0);
      String str1 = localJSONObject.getString("rescode");
      String str2 = localJSONObject.getString("resmsg");
      if (str1.equals("0000"))
      {
        InviteFragment localInviteFragment = this.holder.fragment;
        InviteFragment.setInviteMessage(localInviteFragment, "");
        FragmentActivity localFragmentActivity = this.holder.fragment.getActivity();
        String str3 = "삭제되었습니다";
        int i = Toast.LENGTH_SHORT;
        Toast.makeText(localFragmentActivity, str3, i).show();
        return;
      }
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.holder.fragment.getActivity());
      AlertDialog.Builder localBuilder1 = localBuilder.setTitle("처리 오류");
      AlertDialog.Builder localBuilder2 = localBuilder.setMessage(str2);
      DismissClickListener localDismissClickListener = new DismissClickListener(this);
      AlertDialog.Builder localBuilder3 = localBuilder.setPositiveButton("확인", localDismissClickListener);
      localBuilder.show();
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
