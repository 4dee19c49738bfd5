/*
 * Dialog button handler that only dismisses its dialog; onClick never reads the stored
 * SubmitClickListener.
 */
package co.fentelin;

import android.content.DialogInterface;

final class MotcAuthDismissListener implements DialogInterface.OnClickListener
{
	final SubmitClickListener	owner;
	
	MotcAuthDismissListener(SubmitClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
