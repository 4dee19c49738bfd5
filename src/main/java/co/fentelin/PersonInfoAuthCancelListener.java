/*
 * Dialog button that dismisses the dialog, marks the PersonInfoAuth result as RESULT_CANCELED and
 * finishes that activity, so its caller sees a cancellation.
 */
package co.fentelin;

import android.app.Activity;
import android.content.DialogInterface;

final class PersonInfoAuthCancelListener implements DialogInterface.OnClickListener {
    final PersonInfoAuth auth;

    PersonInfoAuthCancelListener(PersonInfoAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        auth.setResult(Activity.RESULT_CANCELED);
        auth.finish();
    }
}
