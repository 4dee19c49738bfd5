/*
 * Close button of the payment result dialog: it dismisses the dialog, then finishes the
 * QRCodePaymentView reached through the task's confirm listener.
 */
package co.fentelin;

import android.content.DialogInterface;

final class PaymentResultCloseListener implements DialogInterface.OnClickListener {
    final PaymentRequestTask task;

	PaymentResultCloseListener(PaymentRequestTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
		task.confirm.view.finish();
	}
}
