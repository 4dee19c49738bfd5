/*
 * Dialog button handler for the phone-save failure alert that only dismisses the dialog; onClick
 * never reads the task.
 */
package co.fentelin;

import android.content.DialogInterface;

final class PhoneUpdateFailDismissListener implements DialogInterface.OnClickListener
{
	final PhoneUpdateTask	task;
	
	
	
	PhoneUpdateFailDismissListener(PhoneUpdateTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
