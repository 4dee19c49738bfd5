/*
 * Dialog button handler for the save-failure alert that only dismisses the dialog; onClick never
 * reads the stored task.
 */
package co.fentelin;

import android.content.DialogInterface;

final class MemberInfoUpdateDismissListener implements DialogInterface.OnClickListener
{
	final MemberInfoUpdateTask	task;
	
	MemberInfoUpdateDismissListener(MemberInfoUpdateTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
