/*
 * Runs the controller's stored request task once the phone-state permission is granted; a denial
 * does nothing, so no request is sent.
 */
package co.fentelin.auth;

import co.fentelin.callback.BooleanCallback;

final class PermissionGrantCallback implements BooleanCallback {
    PermissionGrantCallback(AuthController ac) {
        this.controller = ac;
    }

    @Override
    public final void onEnabledChange(boolean enabled) {
        if (enabled) {
            this.controller.requestTask.execute();
        }
    }

    final AuthController controller;
}
