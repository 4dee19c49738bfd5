/*
 * Cancel button listener for the save confirmation; it only dismisses the dialog, so no join
 * request is sent.
 */
package co.fentelin;

import android.content.DialogInterface;

final class JoinCancelListener implements DialogInterface.OnClickListener
{
	final JoinButtonListener parent;

	JoinCancelListener(JoinButtonListener parent)
	{
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
