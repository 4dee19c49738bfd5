/*
 * Routes the two QRCodePayment buttons by id: btnRequest calls requestPayment, btnCancel finishes
 * the screen, and any other id is ignored.
 */
package co.fentelin;

import android.view.View;

final class QRCodePaymentButtonListener implements View.OnClickListener {
    final QRCodePayment payment;

	QRCodePaymentButtonListener(QRCodePayment payment) {
		this.payment = payment;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnRequest:
				QRCodePayment.requestPayment(payment);
				break;
			case R.id.btnCancel:
				payment.finish();
				break;
		}
	}
}
