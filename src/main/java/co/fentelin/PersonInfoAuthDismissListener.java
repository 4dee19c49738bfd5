/*
 * Dialog button that only dismisses its dialog, leaving the PersonInfoAuth activity open and its
 * result untouched.
 */
package co.fentelin;

import android.content.DialogInterface;

final class PersonInfoAuthDismissListener implements DialogInterface.OnClickListener {
    final PersonInfoAuth auth;

    PersonInfoAuthDismissListener(PersonInfoAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
