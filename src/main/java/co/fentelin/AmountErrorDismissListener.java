/*
 * Dialog button handler for a rejected withdrawal amount: it closes the dialog and resets both the
 * pay amount view and the requested amount input to "0".
 */
package co.fentelin;

import android.content.DialogInterface;

final class AmountErrorDismissListener implements DialogInterface.OnClickListener {
	final WithdrawBtcFragment owner;

	AmountErrorDismissListener(WithdrawBtcFragment parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.payAmountView.setText("0");
		owner.requestAmountEdit.setText("0");
	}
}
