/*
 * Starts a MOTC auth request for the page type held in the fragment's gubun, mapping 0 to 3 to a
 * request name; any other gubun returns without doing anything.
 */
package co.fentelin;

import android.view.View;

final class AuthRequestClickListener implements View.OnClickListener {
	final MemberInfoFragment fragment;

	AuthRequestClickListener(MemberInfoFragment fragment) {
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

		// save pending gubun.
		fragment.pendingGubun = gubun;

		// pendingGubun is set before this call so that MemberInfoFragment.onResume later fills the
		// number from GlobalUtil.getIncomingCallTail for this same gubun.
		fragment.authLayout.requestMotcAuth(
				fragment.getActivity(),
				gubunString,
				GlobalUtil.normalizePhoneNumber(fragment.authKey),
				new MotcAuthCallback(fragment));
	}
}
