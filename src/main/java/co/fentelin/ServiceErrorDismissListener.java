package co.fentelin;

import android.content.DialogInterface;

final class ServiceErrorDismissListener implements DialogInterface.OnClickListener {
	final WithdrawBtcFragment owner;

	ServiceErrorDismissListener(WithdrawBtcFragment parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialog, int num) {
		dialog.dismiss();
		owner.payAmountView.setText("0");
		owner.requestAmountEdit.setText("0");
	}
}
