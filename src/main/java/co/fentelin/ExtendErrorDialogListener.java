/*
 * OK button of ApnExtendTask's failure dialog; it only dismisses the dialog and leaves the user on
 * the extension screen.
 */
package co.fentelin;

import android.content.DialogInterface;

final class ExtendErrorDialogListener implements DialogInterface.OnClickListener {
    final ApnExtendTask owner;

    ExtendErrorDialogListener(ApnExtendTask task) {
        this.owner = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
