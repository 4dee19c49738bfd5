/*
 * Dismisses its dialog and unchecks both line radios, the same reset OrgLineAlertListener
 * performs, but this listener holds the fragment directly.
 */
package co.fentelin;

import android.content.DialogInterface;

final class ResetCheckListener implements DialogInterface.OnClickListener
{
	final MemberJoinFragment fragment;

	ResetCheckListener(MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		this.fragment.slineRadio1.setChecked(false);
		this.fragment.slineRadio2.setChecked(false);
	}
}
