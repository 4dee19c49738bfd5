/*
 * Closes the alert shown when a withdrawal is not a multiple of unitAmount; it only dismisses the
 * dialog.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CloseUnitAmountListener implements DialogInterface.OnClickListener {

    final WithdrawClickListener host;

    CloseUnitAmountListener(WithdrawClickListener owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
