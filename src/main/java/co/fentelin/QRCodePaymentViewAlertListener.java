/*
 * Alert button for QRCodePaymentView that only dismisses the alert and keeps the payment view
 * open.
 */
package co.fentelin;

import android.content.DialogInterface;

final class QRCodePaymentViewAlertListener implements DialogInterface.OnClickListener {
    final QRCodePaymentView view;

	QRCodePaymentViewAlertListener(QRCodePaymentView view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
	}
}
