/*
 * Receives the AuthManager registration result started by GotpClickListener, puts the returned key
 * into the fragment's gotpKeyInput and hides the register button because a key now exists.
 */
package co.fentelin;

import android.view.View;

import co.fentelin.callback.ResultCallback;
import co.fentelin.model.GotpResult;

final class GotpRegistCallback implements ResultCallback {
	final GotpClickListener parent;

	GotpRegistCallback(GotpClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(String resultCode, String resultMessage, Object result) {
		GotpResult gotpResult = (GotpResult)result;
		parent.fragment.gotpKeyInput.setText(gotpResult.getKey());
		parent.fragment.rootView.findViewById(R.id.btn_regist).setVisibility(View.GONE);
	}
}
