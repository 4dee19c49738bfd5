package co.fentelin;

import android.view.View;
import android.widget.EditText;

final class SupporterFocusListener implements View.OnFocusChangeListener {
	final SalesAddFragment fragment;

	SupporterFocusListener(SalesAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!((EditText) v).hasFocus()) {
			SalesAddFragment.checkRequestAmount(fragment, ((EditText) v).getText().toString());
		}
	}
}
