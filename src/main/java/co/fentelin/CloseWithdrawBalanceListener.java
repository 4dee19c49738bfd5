/*
 * Closes the insufficient-balance alert raised by the withdrawal button; it only dismisses and,
 * unlike WithdrawResetListener, resets nothing.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CloseWithdrawBalanceListener implements DialogInterface.OnClickListener {

    final WithdrawClickListener host;

    CloseWithdrawBalanceListener(WithdrawClickListener owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
