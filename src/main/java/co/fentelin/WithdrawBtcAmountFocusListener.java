/*
 * Runs WithdrawBtcFragment.validateRequestAmount with the field text when the amount field loses
 * focus; gaining focus does nothing.
 */
package co.fentelin;

import android.view.View;
import android.widget.EditText;

final class WithdrawBtcAmountFocusListener implements View.OnFocusChangeListener {
	final WithdrawBtcFragment owner;

	WithdrawBtcAmountFocusListener(WithdrawBtcFragment parent) {
		owner = parent;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		// Reads the view's current focus rather than the hasFocus argument.
		if (!(((EditText) view).hasFocus())) {
			WithdrawBtcFragment.validateRequestAmount(owner, ((EditText) view).getText().toString());
		}
	}
}
