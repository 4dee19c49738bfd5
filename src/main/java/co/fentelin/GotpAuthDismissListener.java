/*
 * Dialog button handler that only dismisses its dialog; onClick never reads the stored
 * SubmitClickListener.
 */
package co.fentelin;

import android.content.DialogInterface;

final class GotpAuthDismissListener implements DialogInterface.OnClickListener
{
	final SubmitClickListener	owner;
	
	GotpAuthDismissListener(SubmitClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
