/*
 * Handles the confirm button of the phone save dialog. It closes the dialog, then runs
 * PhoneUpdateTask for the fragment held by the owning click listener.
 */
package co.fentelin;

import android.content.DialogInterface;

final class PhoneSaveConfirmListener implements DialogInterface.OnClickListener
{
	final PhoneEditClickListener	owner;
	
	PhoneSaveConfirmListener(PhoneEditClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		new PhoneUpdateTask(this.owner.fragment).execute(null, null, null);
	}
}
