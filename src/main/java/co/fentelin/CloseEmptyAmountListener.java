/*
 * Closes the alert shown when the withdrawal amount is empty; it dismisses the dialog and leaves
 * the field unchanged.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CloseEmptyAmountListener implements DialogInterface.OnClickListener {

    final WithdrawClickListener host;

    CloseEmptyAmountListener(WithdrawClickListener owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
