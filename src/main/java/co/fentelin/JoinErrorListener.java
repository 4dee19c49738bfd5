/*
 * When the join error alert is closed, it calls the fragment's loadReferrerInfo, reached through
 * JoinRequestTask, JoinConfirmListener and JoinButtonListener in turn.
 */
package co.fentelin;

import android.content.DialogInterface;

final class JoinErrorListener implements DialogInterface.OnClickListener
{
	final JoinRequestTask parent;

	JoinErrorListener(JoinRequestTask parent)
	{
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		this.parent.parent.parent.fragment.loadReferrerInfo();
	}
}
