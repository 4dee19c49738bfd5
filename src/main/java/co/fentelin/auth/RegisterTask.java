/*
 * Requests registration of this device with an empty body and turns the JSON reply into a
 * GotpResult holding rescode, resmsg, appKey and qrCodePath.
 */
package co.fentelin.auth;

import android.os.AsyncTask;

import co.fentelin.callback.ResultCallback;
import co.fentelin.model.GotpResult;
import co.fentelin.api.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterTask extends AsyncTask {
    public RegisterTask(ResultCallback<GotpResult> cb) {
        this.callback = cb;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        return ApiClient.post("https://service.example/android/gotp_regist_process.asp", "");
    }

    @Override
    protected final void onPostExecute(Object result) {
        String content = (String) result;
        // All four keys are required. If any is missing, getString throws, the exception is
        // printed and the callback is not called, the same as for a null or empty reply.
        if (content != null && !content.isEmpty()) {
            try {
                JSONObject jObj = new JSONObject(content);
                String resCode = jObj.getString("rescode");
                String resMsg = jObj.getString("resmsg");
                String appKey = jObj.getString("appKey");
                String qrCodePath = jObj.getString("qrCodePath");
                GotpResult res = new GotpResult(resCode, resMsg, appKey, qrCodePath);
                // A null callback is allowed and simply drops the parsed result.
                if (this.callback != null) {
                    this.callback.onResult(resCode, resMsg, res);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private final ResultCallback<GotpResult> callback;
}
