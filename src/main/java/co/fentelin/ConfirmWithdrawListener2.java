package co.fentelin;

import android.content.DialogInterface;

final class ConfirmWithdrawListener2 implements DialogInterface.OnClickListener {
	final ButtonClickListener owner;
	final Double amount;

	ConfirmWithdrawListener2(ButtonClickListener parent, Double amount) {
		owner = parent;
		this.amount = amount;
	}

	public final void onClick(DialogInterface dialogInterface, int num) {
		dialogInterface.dismiss();
		new BtcTransferTask(this).execute(new Void[] { null, null, null }); // BTC 이체신청 처리
	}
}
