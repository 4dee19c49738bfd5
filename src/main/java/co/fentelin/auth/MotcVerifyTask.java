/*
 * Sends the auth type, sequence number and entered code to the verification endpoint and records
 * whether the reply's resultCode is "0000". If the activity is still reachable, it shows a success
 * or failure toast. It then passes the code to the callback as both the code and the result.
 * isVerified can be read at any time and stays false until a reply with "0000" is parsed.
 */
package co.fentelin.auth;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import co.fentelin.R;
import co.fentelin.callback.ResultCallback;
import co.fentelin.api.ApiClient;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class MotcVerifyTask extends AsyncTask {
    MotcVerifyTask(Activity act, String seqNo, String authNum, String authGubun, ResultCallback<String> callback) {
        this.seqNo = seqNo;
        this.authNo = authNum;
        this.authGubun = authGubun;
        this.activity = new WeakReference(act);
        this.callback = callback;
    }

    public final boolean isVerified() {
        return this.verified;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Each value is form-encoded before joining, so a space in any of them is sent as +.
        String param = "auth_gubun=" + URLEncoder.encode(this.authGubun) + "&auth_seqno=" + URLEncoder.encode(this.seqNo) + "&auth_no=" + URLEncoder.encode(this.authNo);
        return ApiClient.post("https://service.example/android/motc_request_receive_process.asp", param);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        System.out.println(response);
        // An empty or unparseable reply leaves verified unchanged and skips both the toast and the
        // callback.
        if (response != null && !response.isEmpty()) {
            try {
                String resCode = new JSONObject(response).getString("resultCode");
                this.verified = resCode.equals("0000");
                Activity act = this.activity.get();
                if (this.verified) {
                    if (act != null) {
                        Toast.makeText(act, R.string.msg_motc_auth_success, Toast.LENGTH_SHORT).show();
                    }
                }
                else if (act != null) {
                    Toast.makeText(act, R.string.msg_motc_auth_fail, Toast.LENGTH_SHORT).show();
                }
                // Unlike the request task, the callback fires on failure too, passing the server's
                // code such as "0000" or any other value.
                this.callback.onResult(resCode, "", resCode);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private ResultCallback<String> callback;
    private String seqNo;
    private String authNo;
    private String authGubun;
    private WeakReference<Activity> activity;
    private boolean verified = false;
}
