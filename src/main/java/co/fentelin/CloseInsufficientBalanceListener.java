/*
 * Closes the insufficient-balance alert raised by the transfer request button; it only dismisses
 * and, unlike CoinResetListener, resets nothing.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CloseInsufficientBalanceListener implements DialogInterface.OnClickListener {

    final CoinRequestClickListener host;

    CloseInsufficientBalanceListener(CoinRequestClickListener owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
