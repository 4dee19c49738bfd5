/*
 * OK button of the withdrawal confirmation; it dismisses the dialog and starts a
 * WithdrawProcessTask, which reads the stored comma-free amount and reaches WithdrawFragment
 * through host.
 */
package co.fentelin;

import android.content.DialogInterface;

final class ConfirmWithdrawListener implements DialogInterface.OnClickListener {

    final WithdrawClickListener host;
    final String amount;

    ConfirmWithdrawListener(WithdrawClickListener owner, String amountText) {
        super();
        host = owner;
        amount = amountText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new WithdrawProcessTask(this).execute(null, null, null);
    }
}
