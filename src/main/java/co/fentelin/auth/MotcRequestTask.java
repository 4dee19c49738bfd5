/*
 * Sends the auth type and phone number to the verification-request endpoint in the background. On
 * a "success" resultCode it relabels the request button and hands the server's seqNum to the
 * callback with code "0000". The activity and button are held through weak references and checked
 * for null before use, so a closed screen can be collected while the request runs. Other result
 * codes, empty replies and JSON errors produce no callback.
 */
package co.fentelin.auth;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.Toast;

import co.fentelin.R;
import co.fentelin.callback.ResultCallback;
import co.fentelin.api.ApiClient;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class MotcRequestTask extends AsyncTask {
    MotcRequestTask(Activity act, String gubun, String phoneNumber, Button btn, ResultCallback<String> callback) {
        this.activity = new WeakReference(act);
        this.authGubun = gubun;
        this.phoneNumber = phoneNumber;
        this.button = new WeakReference(btn);
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Both values are form-encoded before joining, so a space in the phone number is sent as
        // +; device is always 1.
        String param = "auth_gubun=" + URLEncoder.encode(this.authGubun) + "&tel_no=" + URLEncoder.encode(this.phoneNumber) + "&device=1";
        return ApiClient.post("https://service.example/android/motc_request_process.asp", param);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        if (response != null && !response.isEmpty()) {
            try {
                JSONObject jObj = new JSONObject(response);
                // The callback runs only on success, so AuthController keeps its earlier seqNum
                // otherwise.
                if (jObj.getString("resultCode").equals("success")) {
                    Button btn = this.button.get();
                    if (btn != null) {
                        btn.setText(R.string.btn_common_requestverifyno_confirm);
                    }
                    this.callback.onResult("0000", "", jObj.getString("seqNum"));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override protected final void onPreExecute() {
        super.onPreExecute();
        // Shows the sending toast on the UI thread before the request starts, and skips it if the
        // activity has already been collected.
        Activity act = this.activity.get();
        if (act != null) {
            Toast.makeText(act, R.string.msg_common_sendingverifyno, Toast.LENGTH_SHORT).show();
        }
    }

    private ResultCallback<String> callback;
    private String phoneNumber;
    private String authGubun;
    private WeakReference<Activity> activity;
    private WeakReference<Button> button;
}
