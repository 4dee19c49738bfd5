/*
 * Dismiss-only button for QRCodePaymentView dialogs; the view stays open and its fields keep their
 * values.
 */
package co.fentelin;

import android.content.DialogInterface;

final class QRCodePaymentViewDismissListener implements DialogInterface.OnClickListener {
    final QRCodePaymentView view;

	QRCodePaymentViewDismissListener(QRCodePaymentView view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
	}
}
