/*
 * When the amount field loses focus, passes its text to SalesAddFragment.checkRequestAmount.
 */
package co.fentelin;

import android.view.View;
import android.widget.EditText;

final class SalesAddAmountFocusListener implements View.OnFocusChangeListener {
	final SalesAddFragment fragment;

	SalesAddAmountFocusListener(SalesAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Focus is read from the view itself, and gaining focus does nothing.
		if (!((EditText) v).hasFocus()) {
			SalesAddFragment.checkRequestAmount(fragment, ((EditText) v).getText().toString());
		}
	}
}
