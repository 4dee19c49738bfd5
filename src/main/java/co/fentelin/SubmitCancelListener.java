/*
 * On cancel, closes the find-password confirmation dialog without sending anything, so the form
 * keeps the values entered.
 */
package co.fentelin;

import android.content.DialogInterface;

final class SubmitCancelListener implements DialogInterface.OnClickListener {
    final FindPasswordClickListener clickListener;

    SubmitCancelListener(FindPasswordClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
