/*
 * Dialog button handler for the missing-phone alert that only dismisses the dialog; onClick never
 * reads the stored owner.
 */
package co.fentelin;

import android.content.DialogInterface;

final class PhoneSaveAlertDismissListener implements DialogInterface.OnClickListener
{
	final PhoneEditClickListener	owner;
	
	
	
	PhoneSaveAlertDismissListener(PhoneEditClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
