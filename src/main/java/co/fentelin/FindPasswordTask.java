/*
 * Submits the find-password form and reports the server's reply. onPreExecute shows the activity's
 * dialog 0 and builds form-encoded params from the nation, gubun and the three fields.
 * doInBackground posts them. onPostExecute stores rescode and resmsg from the reply into the
 * fragment, hides dialog 0 and shows the message with FindPasswordResultListener.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FindPasswordTask extends AsyncTask {
    final FindPasswordFragment fragment;
    String url = "";
    /**
     * Filled in onPreExecute; it starts empty so each task builds its own query.
     */
    String params = "";

    FindPasswordTask(FindPasswordFragment fragment) {
        super();
        this.fragment = fragment;
        this.url = "http://service.example/android/find_password_process.asp";
    }

    @Override
    protected final Object doInBackground(Object[] objectArray) {
        this.fragment.getActivity().getApplicationContext();
        return GlobalUtil.httpPost(this.url
                , this.params);
    }

    @Override
    protected final void onPostExecute(Object object) {
        String response = (String)object;
        try {
            // The reply must be a JSON array whose first element holds rescode and resmsg.
            JSONArray json = new JSONArray(response);
            JSONObject jObject = json.getJSONObject(0);
            this.fragment.resultCode = jObject.getString("rescode");
            this.fragment.resultMessage = jObject.getString("resmsg");
            this.fragment.getActivity().dismissDialog(0);
            AlertDialog.Builder b = new AlertDialog.Builder(this.fragment.getActivity());
            b.setMessage(this.fragment.resultMessage);
            b.setPositiveButton(R.string.msg_common_ok, new FindPasswordResultListener(this));
            b.show();
        }
        catch (JSONException e) {
            e.printStackTrace();
            this.fragment.getActivity().dismissDialog(0);
            AlertDialog.Builder b = new AlertDialog.Builder(this.fragment.getActivity());
            b.setMessage(R.string.msg_common_error);
            b.setPositiveButton(R.string.msg_common_ok, null);
            b.show();
        }
    }

    @Override
    protected final void onPreExecute() {
        this.fragment.getActivity().showDialog(0);
        try {
            // The application context must be a GlobalUtil, which supplies the nation code.
            this.params += "nation=" + ((GlobalUtil) this.fragment.getActivity().getApplicationContext()).getNation();
            this.params += "&gubun=" + this.fragment.gubun;
            // User-typed values are URL-encoded as UTF-8, so spaces or an & in them stay inside
            // their own field.
            this.params += "&userid=" + URLEncoder.encode(this.fragment.idEdit.getText().toString(), "utf-8");
            this.params += "&name=" + URLEncoder.encode(this.fragment.nameEdit.getText().toString(), "utf-8");
            this.params += "&hp=" + URLEncoder.encode(this.fragment.hpEdit.getText().toString(), "utf-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
