/*
 * Handles the confirm button of a payment prompt: it closes the prompt and starts a
 * PaymentRequestTask, which reads this view and reuses this builder for its result dialog.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class PaymentConfirmListener implements DialogInterface.OnClickListener {
    final QRCodePaymentView view;
	final AlertDialog.Builder builder;



	PaymentConfirmListener(QRCodePaymentView view, AlertDialog.Builder builder) {
		this.view = view;
		this.builder = builder;

	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
		new PaymentRequestTask(this).execute(null, null, null);
		
	}
}
