/*
 * Handles both buttons of PhoneEditFragment. The request button maps the fragment's gubun to a
 * purpose code and starts a PhoneVerifyNoRequestTask. The OK button checks the phone and
 * verification inputs and then asks for confirmation; the save itself is left to
 * PhoneSaveConfirmListener.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.view.View;

final class PhoneEditClickListener implements View.OnClickListener
{
	final PhoneEditFragment	fragment;
	
	
	
	PhoneEditClickListener(PhoneEditFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_request_verifyno:
				String gubunCode = "";
				// gubun 0 and 1 both map to "profile", 2 and 3 map to the password and e-pin
				// purposes, and any other value returns without sending anything.
				if (fragment.gubun == 0)
				{
					gubunCode = "profile";
				}
				else if (fragment.gubun == 1)
				{
					gubunCode = "profile";
				}
				else if (fragment.gubun == 2)
				{
					gubunCode = "change_password";
				}
				else if (fragment.gubun == 3)
				{
					gubunCode = "change_epin";
				}
				else
				{
					return;
				}

				new PhoneVerifyNoRequestTask(fragment, gubunCode).execute(null, null, null);
				break;
			case R.id.btn_ok:
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(fragment.getActivity());

				// Checks run in order, empty phone first and then empty verification number; each
				// shows its own alert and returns before the save prompt is built.
				if (fragment.hpInput.getText().toString().equals(""))
				{
					alertDlg.setTitle(R.string.msg_common_alert);
					alertDlg.setMessage(R.string.msg_profile_validmissinghp);
					alertDlg.setPositiveButton(R.string.msg_common_ok, new PhoneSaveAlertDismissListener(this));

					alertDlg.show();
					return;
				}

				if (fragment.verifyNoInput.getText().toString().equals(""))
				{
					// This alert sets no title; the builder is new for each click, so nothing
					// carries over from the phone check.
					alertDlg.setMessage(R.string.msg_common_missingverifyno);
					alertDlg.setNegativeButton(R.string.msg_common_close, new PhoneVerifyAlertDismissListener(this));
					alertDlg.show();
					return;
				}

				alertDlg.setTitle(R.string.msg_common_issave);
				alertDlg.setPositiveButton(R.string.msg_common_ok, new PhoneSaveConfirmListener(this));
				alertDlg.setNegativeButton(R.string.msg_common_cancel, new SaveCancelDismissListener(this));

				alertDlg.show();
				break;
		}
	}
}
