/*
 * Drives phone-number verification in two steps. requestAuthNumber starts a request task whose
 * callback stores the returned sequence number here. verifyAuthNumber then sends that sequence
 * number with the entered code. If the phone-state permission is missing, the request waits for
 * the permission callback, which runs the same stored task. verifyAuthNumber reads seqNum when it
 * is called, so calling it before the request answers sends an empty sequence number.
 */
package co.fentelin.auth;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import co.fentelin.GlobalUtil;
import co.fentelin.Main;
import co.fentelin.callback.ResultCallback;

public final class AuthController implements ResultCallback {
    public AuthController() {
        this.seqNum = "";
    }

    /**
     * The activity's application context must be a GlobalUtil, and when permission is missing the
     * activity must be a Main; otherwise the casts throw ClassCastException.
     */
    public final void requestAuthNumber(Activity act, String authGubun, String phoneNum, Button requestBtn) {
        GlobalUtil service = (GlobalUtil) act.getApplicationContext();
        // Kept in a field so PermissionGrantCallback can execute it after the permission is
        // granted.
        requestTask = new MotcRequestTask(act, authGubun, phoneNum, requestBtn, this);
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            this.requestTask.execute();
        }
        else {
            System.out.println("REQUEST USER READ PHONE STATE GRANT");
            service.requestPhoneStatePermission((Main)act, new PermissionGrantCallback(this));
        }
    }

    public final void verifyAuthNumber(Activity act, String authNo, String authGubun, ResultCallback<String> callback) {
        this.verifyTask = new MotcVerifyTask(act, this.seqNum, authNo, authGubun, callback);
        this.verifyTask.execute();
    }

    public final boolean isVerified() {
        // False until verifyAuthNumber has been called, then whatever the latest verify task
        // reports.
        return this.verifyTask == null ? false : this.verifyTask.isVerified();
    }

    public final String getSeqNum() {
        return this.seqNum;
    }

    public final void reset() {
        // Clears only the sequence number; the last verify task, and with it isVerified, is kept.
        this.seqNum = "";
    }

    @Override
    public final void onResult(String resCode, String resMsg, Object callbackObject) {
        // Called by MotcRequestTask, which passes the server's seqNum as the result object.
        this.seqNum = (String) callbackObject;
    }

    MotcRequestTask requestTask;
    private String seqNum;
    private MotcVerifyTask verifyTask;
}
