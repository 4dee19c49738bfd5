/*
 * Closes the alert shown when a withdrawal is below minAmount; it dismisses the dialog and leaves
 * the entered amount.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CloseMinAmountListener implements DialogInterface.OnClickListener {

    final WithdrawClickListener host;

    CloseMinAmountListener(WithdrawClickListener owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
