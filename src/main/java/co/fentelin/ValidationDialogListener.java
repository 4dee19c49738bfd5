/*
 * Closes a failed-validation alert and returns focus to the field that failed: the user-id field
 * for "userid", the last phone part for "hp".
 */
package co.fentelin;

import android.content.DialogInterface;

final class ValidationDialogListener
		implements DialogInterface.OnClickListener
{
	final ValidationTask task;
	
	ValidationDialogListener( ValidationTask task)
	{
		this.task = task;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Any other gubun only dismisses the dialog.
		if (task.gubun.equals("userid"))
		{
			task.fragment.userIdField.requestFocus();
		}
		else if (task.gubun.equals("hp"))
		{
			task.fragment.phonePart3.requestFocus();
		}
	}
}
