/*
 * Handles the GOTP button: maps gubun 0 to 3 to a request name and asks authLayout.requestGotpAuth
 * to check it, with the result going to a GotpAuthCallback for the fragment; other gubun values do
 * nothing.
 */
package co.fentelin;

import android.view.View;

final class ValidateClickListener implements View.OnClickListener {
	final MemberInfoFragment fragment;

	ValidateClickListener(MemberInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String gubunString;
		int gubun = fragment.gubun;
		if (gubun == 0) {
			gubunString = "profile";
		}
		else if (gubun == 1) {
			gubunString = "profile_apnaddr";
		}
		else if (gubun == 2) {
			gubunString = "change_password";
		}
		else if (gubun == 3) {
			gubunString = "change_epin";
		}
		else return;

		fragment.authLayout.requestGotpAuth(gubunString, new GotpAuthCallback(fragment));
	}
}
