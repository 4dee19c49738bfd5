/*
 * Close button for a QRCodePaymentView dialog; unlike the result close listener, it dismisses
 * without finishing the view.
 */
package co.fentelin;

import android.content.DialogInterface;

final class QRCodePaymentViewCloseListener implements DialogInterface.OnClickListener {
    final QRCodePaymentView view;

	QRCodePaymentViewCloseListener(QRCodePaymentView view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
	}
}
