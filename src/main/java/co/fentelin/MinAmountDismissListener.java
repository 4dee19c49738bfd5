/*
 * Close button of WithdrawBtcFragment's too-small-amount dialog. It dismisses the dialog and sets
 * both the payout view and the request field back to "0".
 */
package co.fentelin;

import android.content.DialogInterface;

final class MinAmountDismissListener implements DialogInterface.OnClickListener {
	final WithdrawBtcFragment owner;

	MinAmountDismissListener(WithdrawBtcFragment parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.payAmountView.setText("0");
		owner.requestAmountEdit.setText("0");
	}
}
