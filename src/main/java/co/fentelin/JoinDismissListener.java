/*
 * Button listener for the missing verification number alert; it only dismisses the alert so the
 * user can fill in the field.
 */
package co.fentelin;

import android.content.DialogInterface;

final class JoinDismissListener implements DialogInterface.OnClickListener
{
	final JoinButtonListener parent;

	JoinDismissListener(JoinButtonListener parent)
	{
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
