/*
 * Closes the warning shown when the id field is empty and leaves the form as it was, so the user
 * can fill the field in.
 */
package co.fentelin;

import android.content.DialogInterface;

final class IdMissingDialogListener implements DialogInterface.OnClickListener {
    final FindPasswordClickListener clickListener;

    IdMissingDialogListener(FindPasswordClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
