/*
 * Screen for viewing or registering a GOTP key. onCreateView wires both buttons to one
 * GotpClickListener and asks a new AuthManager to check registration with this fragment as
 * callback; onResult then shows the existing key and hides the register button, or clears the
 * field and shows the button when no key came back.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import co.fentelin.auth.AuthManager;
import co.fentelin.callback.ResultCallback;
import co.fentelin.model.GotpResult;

public final class GotpRegistFragment extends Fragment implements ResultCallback {
	AuthManager gotpService;
	EditText gotpKeyInput;
	/**
	 * GOTP 버튼 클릭 이벤트 처리.
	 *
	 * @see GotpClickListener
	 */
	View.OnClickListener clickListener = new GotpClickListener(this);
	View rootView;

	@Override
	public final void onResult(String resultCode, String resultMessage, Object result) {
		GotpResult gotpResult = (GotpResult)result;
		// A null key and an empty key both count as not registered.
		if (gotpResult.getKey() == null || gotpResult.getKey().isEmpty()) {
			gotpKeyInput.setText("");
			rootView.findViewById(R.id.btn_regist).setVisibility(View.VISIBLE);
		}
		else {
			gotpKeyInput.setText(gotpResult.getKey());
			rootView.findViewById(R.id.btn_regist).setVisibility(View.GONE);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	                               Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.member_gotp_regist, container, false);
		gotpKeyInput = (EditText)rootView.findViewById(R.id.gotp_key);
		rootView.findViewById(R.id.btn_regist).setOnClickListener(clickListener);
		rootView.findViewById(R.id.btn_ok).setOnClickListener(clickListener);
		((TextView)rootView.findViewById(R.id.gotp_appkey_name)).setText("demowallet");
		// Created before checkRegistration and kept in gotpService, so GotpClickListener reuses
		// the same instance for register.
		gotpService = new AuthManager();
		gotpService.checkRegistration(this);
		return rootView;
	}
}
