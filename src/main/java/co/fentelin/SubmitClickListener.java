/*
 * Validates and submits MemberInfoFragment's form. On btn_ok it checks, in order, the field rules
 * for the current gubun, the verify number for gubun 1, then whichever MOTC or GOTP auth tab is
 * open, showing one alert and stopping at the first failure; only when all pass does it ask to
 * save, and MemberInfoSaveConfirmListener runs the update. On btn_request_verifyno it maps gubun
 * to a request name and starts MemberInfoVerifyNoRequestTask.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final MemberInfoFragment fragment;

	SubmitClickListener(MemberInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok: {
			// One builder serves whichever alert is shown, so each branch sets its own message and
			// button.
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			if (fragment.gubun != 1) {
				if (fragment.gubun == 2) {
					// The current password is required even when no new password is entered.
					if (fragment.passwordEdit.getText().toString().equals("")) {
						builder.setTitle(R.string.msg_common_alert);
						builder.setMessage(R.string.msg_profile_validmissingpass);
						builder.setPositiveButton(R.string.msg_common_ok, new MissingPasswordDismissListener(this));
						builder.show();
						return;
					}
					// A blank new password skips the length and repeat checks, so the form can go
					// ahead with only the current password.
					if (!fragment.newPasswordEdit.getText().toString().equals("")) {
						// Minimum length 4: abc is rejected, abcd goes on to the repeat check.
						if (fragment.newPasswordEdit.getText().length() < 4) {
							builder.setTitle(R.string.msg_common_alert);
							builder.setMessage(R.string.msg_profile_validminlennewpass);
							builder.setPositiveButton(R.string.msg_common_ok, new ShortPasswordDismissListener(this));
							builder.show();
							return;
						}
						if (!fragment.newPasswordEdit.getText().toString().equals(
								fragment.rePasswordEdit.getText().toString())) {
							builder.setTitle(R.string.msg_common_alert);
							builder.setMessage(R.string.msg_profile_validnotmatchnewpass);
							builder.setPositiveButton(R.string.msg_common_ok, new PasswordMismatchDismissListener(this));
							builder.show();
							return;
						}
					}
				}
				else if (fragment.gubun == 3) {
					if (fragment.epinEdit.getText().toString().equals("")) {
						builder.setTitle(R.string.msg_common_alert);
						builder.setMessage(R.string.msg_profile_validmissingepin);
						builder.setPositiveButton(R.string.msg_common_ok, new MissingEpinDismissListener(this));
						builder.show();
						return;
					}
					if (!fragment.newEpinEdit.getText().toString().equals("")) {
						// New epin needs at least 6 characters, e.g. 12345 fails and 123456 goes
						// on to the repeat check.
						if (fragment.newEpinEdit.getText().length() < 6) {
							builder.setTitle(R.string.msg_common_alert);
							builder.setMessage(R.string.msg_profile_validminlennewepin);
							builder.setPositiveButton(R.string.msg_common_ok, new ShortEpinDismissListener(this));
							builder.show();
							return;
						}
						if (!fragment.newEpinEdit.getText().toString().equals(
								fragment.reEpinEdit.getText().toString())) {
							builder.setTitle(R.string.msg_common_alert);
							builder.setMessage(R.string.msg_profile_validnotmatchnewepin);
							builder.setPositiveButton(R.string.msg_common_ok, new EpinMismatchDismissListener(this));
							builder.show();
							return;
						}
					}
				}
			}
			// gubun 1 has no field checks above; it needs only a non-empty verify number.
			if (fragment.gubun == 1 && fragment.verifyNoEdit.getText().toString().equals("")) {
				builder.setMessage(R.string.msg_common_missingverifyno);
				builder.setNegativeButton(R.string.msg_common_close, new CoinAuthDismissListener(this));
				builder.show();
				return;
			}
			// The open auth tab decides the check: MOTC needs motcAuth verified, any other tag
			// needs gotpAuth authorized.
			if (fragment.authLayout.tabHost.getCurrentTabTag().equals("MOTC")) {
				if (!fragment.authLayout.motcAuth.isVerified()) {
					builder.setMessage(R.string.msg_validate_motc_auth_no);
					builder.setNegativeButton(R.string.msg_common_close, new MotcAuthDismissListener(this));
					builder.show();
					return;
				}
			}
			else if (!fragment.authLayout.gotpAuth.isAuthorized()) {
				builder.setMessage(R.string.msg_validate_gotp_auth_no);
				builder.setNegativeButton(R.string.msg_common_close, new GotpAuthDismissListener(this));
				builder.show();
				return;
			}
			// Reached only after every check passed; the update itself waits for the OK button.
			builder.setTitle(R.string.msg_common_issave);
			builder.setPositiveButton(R.string.msg_common_ok, new MemberInfoSaveConfirmListener(this));
			builder.setNegativeButton(R.string.msg_common_cancel, new SaveCancelListener(this));
			builder.show();
			break;
		}
		case R.id.btn_request_verifyno: {
			String gubunName;
			int gubun = fragment.gubun;
			// Same gubun-to-name mapping as the auth listeners; an unknown gubun returns before
			// any request is sent.
			if (gubun == 0) {
				gubunName = "profile";
			}
			else if (gubun == 1) {
				gubunName = "profile_apnaddr";
			}
			else if (gubun == 2) {
				gubunName = "change_password";
			}
			else if (gubun == 3) {
				gubunName = "change_epin";
			}
			else return;

			MemberInfoVerifyNoRequestTask verifyTask = new MemberInfoVerifyNoRequestTask(fragment, gubunName);
			verifyTask.execute(null, null, null);
			break;
		}
		}
	}
}
