/*
 * OK handler of the BTC transfer confirmation dialog. It closes the dialog and starts a
 * BtcTransferTask, passing itself so the task can reach the amount and the owning click listener.
 */
package co.fentelin;

import android.content.DialogInterface;

final class ConfirmBtcTransferListener implements DialogInterface.OnClickListener {
	final TransferButtonClickListener owner;
	final Double amount;

	ConfirmBtcTransferListener(TransferButtonClickListener parent, Double amount) {
		owner = parent;
		this.amount = amount;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		new BtcTransferTask(this).execute(new Void[] { null, null, null }); // BTC 이체신청 처리
	}
}
