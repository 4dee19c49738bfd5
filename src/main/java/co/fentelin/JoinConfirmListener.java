/*
 * Confirm button of the save confirmation: closes the dialog, shows the activity's dialog 1, which
 * JoinRequestTask dismisses on reply, and starts that task.
 */
package co.fentelin;

import android.content.DialogInterface;

final class JoinConfirmListener implements DialogInterface.OnClickListener
{
	final JoinButtonListener parent;

	JoinConfirmListener(JoinButtonListener parent)
	{
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		this.parent.fragment.mainActivity.showDialog(1);
		(new JoinRequestTask(this)).execute(new Void[]{null, null, null});
	}
}
