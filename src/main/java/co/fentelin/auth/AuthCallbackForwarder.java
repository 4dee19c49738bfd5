/*
 * Wraps a caller's callback for OTP verification. It sets the manager's authorized flag to whether
 * the result's code is "0000", then forwards the same code, message and result object. This way
 * isAuthorized is already updated when the caller's callback runs.
 */
package co.fentelin.auth;

import co.fentelin.callback.ResultCallback;
import co.fentelin.model.GotpResult;

final class AuthCallbackForwarder implements ResultCallback {
    AuthCallbackForwarder(AuthManager m, ResultCallback<GotpResult> cb) {
        this.manager = m;
        this.callback = cb;
    }

    @Override
    public final void onResult(String resCode, String resMsg, Object callbackObject) {
        GotpResult res = (GotpResult) callbackObject;
        manager.authorized = "0000".equals(res.getResCode());
        this.callback.onResult(resCode, resMsg, res);
    }

    final AuthManager manager;
    final ResultCallback callback;
}
