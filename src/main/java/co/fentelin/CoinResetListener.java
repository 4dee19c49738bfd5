/*
 * Dismisses its dialog and returns the transfer view to its starting state: paid amount 0, balance
 * shown as the full usableAmount, input "0".
 */
package co.fentelin;

import android.content.DialogInterface;

final class CoinResetListener implements DialogInterface.OnClickListener {

    final TransferFragment host;

    CoinResetListener(TransferFragment owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.payAmountText.setText("0");
        host.balanceText.setText(host.numberFormat.format(host.usableAmount));
        host.payAmountField.setText("0");
    }
}
