/*
 * OK button of the transfer confirmation; it dismisses the dialog and starts a CoinRequestTask,
 * which reads the stored comma-free amount and reaches TransferFragment through host.
 */
package co.fentelin;

import android.content.DialogInterface;

final class ConfirmCoinRequestListener implements DialogInterface.OnClickListener {

    final CoinRequestClickListener host;
    final String amount;

    ConfirmCoinRequestListener(CoinRequestClickListener owner, String amountText) {
        super();
        host = owner;
        amount = amountText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new CoinRequestTask(this).execute(null, null, null);
    }
}
