/*
 * Closes the line-rejection alert and unchecks both line radios, so a join request would then send
 * an empty d_ab.
 */
package co.fentelin;

import android.content.DialogInterface;

final class OrgLineAlertListener implements DialogInterface.OnClickListener
{
	final OrgLineCheckTask parent;

	OrgLineAlertListener(OrgLineCheckTask parent)
	{
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		this.parent.fragment.slineRadio1.setChecked(false);
		this.parent.fragment.slineRadio2.setChecked(false);
	}
}
