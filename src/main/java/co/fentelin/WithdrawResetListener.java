/*
 * Button of the insufficient-balance alert from updateAmounts; it dismisses the dialog, sets the
 * payout text to 0, shows the full balance again and resets the input to "0".
 */
package co.fentelin;

import android.content.DialogInterface;

final class WithdrawResetListener implements DialogInterface.OnClickListener {

    final WithdrawFragment host;

    WithdrawResetListener(WithdrawFragment owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.payText.setText("0");
        host.balanceText.setText(host.formatter.format(host.balance));
        host.amountInput.setText("0");
    }
}
