/*
 * Dialog button handler for the save-confirmation cancel button that only dismisses the dialog;
 * onClick never reads the stored owner.
 */
package co.fentelin;

import android.content.DialogInterface;

final class SaveCancelDismissListener implements DialogInterface.OnClickListener
{
	final PhoneEditClickListener	owner;
	
	
	
	SaveCancelDismissListener(PhoneEditClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
