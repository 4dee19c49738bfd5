/*
 * Holds one authorized flag and starts the registration-check, registration and OTP-verify tasks.
 * Each call resets the flag to false. Only verifyOtp wraps its callback so the result can set the
 * flag back to true. A null or empty OTP does nothing and never calls the callback.
 */
package co.fentelin.auth;

import co.fentelin.callback.ResultCallback;
import co.fentelin.model.GotpResult;

public final class AuthManager {
    public final boolean isAuthorized() {
        return authorized;
    }

    public final void checkRegistration(ResultCallback<GotpResult> callback) {
        authorized = false;
        new CheckRegistrationTask(callback).execute();
    }

    public final void register(ResultCallback<GotpResult> callback) {
        authorized = false;
        new RegisterTask(callback).execute();
    }

    public final void verifyOtp(String otpNumber, String gubun, ResultCallback<GotpResult> callback) {
        if (otpNumber != null && !otpNumber.isEmpty()) {
            authorized = false;
            new OtpVerifyTask(otpNumber, gubun, new AuthCallbackForwarder(this, callback)).execute();
        }
    }

    boolean authorized = false;
}
