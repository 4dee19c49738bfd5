/*
 * Dialog button for QRCodePayment that dismisses the dialog and nothing else; the payment screen
 * stays open.
 */
package co.fentelin;

import android.content.DialogInterface;

final class QRCodePaymentDialogListener implements DialogInterface.OnClickListener {
    final QRCodePayment payment;

	QRCodePaymentDialogListener(QRCodePayment payment) {
		this.payment = payment;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
	}
}
