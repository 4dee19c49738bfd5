/*
 * Close button of the dialog RequestClickListener shows when the amount exceeds the usable
 * balance; it only dismisses the dialog.
 */
package co.fentelin;

import android.content.DialogInterface;

final class InsufficientBalanceCloseListener implements DialogInterface.OnClickListener {
    final RequestClickListener owner;

    InsufficientBalanceCloseListener(RequestClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
