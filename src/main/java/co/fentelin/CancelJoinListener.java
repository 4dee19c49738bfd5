/*
 * Confirm action of the cancel-join dialog: it closes the dialog and leaves the join screen
 * through the activity's back handling.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CancelJoinListener
		implements DialogInterface.OnClickListener
{
	final MemberJoinFragment fragment;
	
	CancelJoinListener( MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Clears the handler that MemberJoinFragment.onResume registered before triggering back,
		// so the fragment is no longer set when onBackPressed runs.
		fragment.mainActivity.setBackPressHandler(null);
		fragment.mainActivity.onBackPressed();
	}
}
