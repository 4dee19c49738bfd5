/*
 * Routes the two QRCodePaymentView buttons by id: btnRequest calls confirmPayment, btnCancel
 * finishes the view, and any other id is ignored.
 */
package co.fentelin;

import android.view.View;

final class QRCodePaymentViewButtonListener implements View.OnClickListener {
    final QRCodePaymentView view;

	QRCodePaymentViewButtonListener(QRCodePaymentView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnRequest:
				QRCodePaymentView.confirmPayment(view);
				break;
			case R.id.btnCancel:
				view.finish();
				break;
		}
	}
}
