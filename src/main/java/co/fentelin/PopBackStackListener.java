/*
 * Dialog button handler for a failed member-list load; it pops the fragment manager's back stack.
 */
package co.fentelin;

import android.content.DialogInterface;

final class PopBackStackListener implements DialogInterface.OnClickListener {
	final JoinMemberListTask task;
	
	PopBackStackListener(JoinMemberListTask task) {
		this.task = task;
	}
	@Override
	public void onClick(DialogInterface alert, int buttonId) {
		task.fragment.getFragmentManager().popBackStack();
	}
}
