/*
 * Handles the cancel button of the withdrawal confirmation; it only dismisses the dialog, so no
 * WithdrawProcessTask is started.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CloseCancelWithdrawListener implements DialogInterface.OnClickListener {

    final WithdrawClickListener host;

    CloseCancelWithdrawListener(WithdrawClickListener owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
