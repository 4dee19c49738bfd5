/*
 * Alert button for QRCodePayment that only closes the alert, leaving the payment screen and its
 * input as they are.
 */
package co.fentelin;

import android.content.DialogInterface;

final class QRCodePaymentAlertListener implements DialogInterface.OnClickListener {
    final QRCodePayment payment;

	QRCodePaymentAlertListener(QRCodePayment payment) {
		this.payment = payment;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
	}
}
