/*
 * Reformats the payment amount field as the user types: commas are stripped, the digits go through
 * QRCodePayment.formatAmount, and the result is written back with the cursor at its end.
 */
package co.fentelin;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

final class QRCodeAmountWatcher implements TextWatcher {
    final QRCodePayment payment;
	String lastText;
	
    QRCodeAmountWatcher(QRCodePayment payment) {
		this.payment = payment;
		lastText = "";
	}

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {

	}

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// Setting the text fires onTextChanged again; comparing with lastText stops that nested
		// call from looping.
		if (!text.toString().equals(lastText)) {
			lastText = QRCodePayment.formatAmount(text.toString().replace(",", ""));
			payment.amountInput.setText(lastText);
			Selection.setSelection(payment.amountInput.getText(), lastText.length());
		}
	}
}
