/*
 * Dialog button handler for the missing-verification-number alert that only dismisses the dialog;
 * onClick never reads the stored owner.
 */
package co.fentelin;

import android.content.DialogInterface;

final class PhoneVerifyAlertDismissListener implements DialogInterface.OnClickListener
{
	final PhoneEditClickListener	owner;
	
	PhoneVerifyAlertDismissListener(PhoneEditClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
