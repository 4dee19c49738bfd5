/*
 * Closes the dialog asking the user to enter a send amount; the RequestClickListener passed in is
 * stored but not read in this class.
 */
package co.fentelin;

import android.content.DialogInterface;

final class AmountDialogCloseListener implements DialogInterface.OnClickListener {
    final RequestClickListener owner;

    AmountDialogCloseListener(RequestClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
