/*
 * A dialog button handler that only closes the dialog.
 */
package co.fentelin;

import android.content.DialogInterface;

final class MissingSponsorListener implements DialogInterface.OnClickListener
{
	final MemberJoinFragment fragment;

	MissingSponsorListener(MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
