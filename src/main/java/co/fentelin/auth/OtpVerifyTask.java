/*
 * Posts the OTP number and auth type to the OTP check endpoint. It reports the reply's rescode and
 * resmsg in a GotpResult with an empty appKey and QR path. When started through AuthManager, its
 * callback is an AuthCallbackForwarder that sets authorized from that code.
 */
package co.fentelin.auth;

import android.os.AsyncTask;

import co.fentelin.callback.ResultCallback;
import co.fentelin.model.GotpResult;
import co.fentelin.api.ApiClient;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpVerifyTask extends AsyncTask {
    public OtpVerifyTask(String authNum, String gubun, ResultCallback<GotpResult> cb) {
        this.gubun = gubun;
        this.otpNumber = authNum;
        this.callback = cb;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        // Builds the body from both values; gubun G and OTP 123456 give
        // auth_gubun=G&otp_num=123456.
        return ApiClient.post("https://service.example/android/gotp_auth_process.asp", "auth_gubun=" + this.gubun + "&otp_num=" + URLEncoder.encode(this.otpNumber));
    }

    @Override
    protected final void onPostExecute(Object result) {
        String content = (String) result;
        System.out.println(content);
        // Null or empty replies and JSON errors skip the callback, so the authorized flag that
        // verifyOtp cleared stays false.
        if (content != null && !content.isEmpty()) {
            try {
                JSONObject jObj = new JSONObject(content);
                String resCode = jObj.getString("rescode");
                String resMsg = jObj.getString("resmsg");
                GotpResult res = new GotpResult(resCode, resMsg, "", "");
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
    private final String gubun;
    private final String otpNumber;
}
