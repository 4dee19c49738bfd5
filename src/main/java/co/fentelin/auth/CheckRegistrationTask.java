/*
 * Asks the server, with an empty body, whether this device is registered. It turns the JSON reply
 * into a GotpResult carrying the response code, message and appKey, with an empty QR path.
 */
package co.fentelin.auth;

import android.os.AsyncTask;

import co.fentelin.callback.ResultCallback;
import co.fentelin.model.GotpResult;
import co.fentelin.api.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckRegistrationTask extends AsyncTask {
    public CheckRegistrationTask(ResultCallback<GotpResult> cb) {
        this.callback = cb;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        return ApiClient.post("http://service.example/android/gotp_check.asp", "");
    }

    @Override
    protected final void onPostExecute(Object result) {
        String content = (String) result;
        // For a null or empty reply, a missing key or invalid JSON, the callback is not called at
        // all; the exception is only printed.
        if (content != null && !content.isEmpty()) {
            try {
                JSONObject jObj = new JSONObject(content);
                String resCode = jObj.getString("rescode");
                String resMsg = jObj.getString("resmsg");
                String appKey = jObj.getString("appKey");
                GotpResult res = new GotpResult(resCode, resMsg, appKey, "");
                // A null callback is allowed; the reply is then parsed and dropped.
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
