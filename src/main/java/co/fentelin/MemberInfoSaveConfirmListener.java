/*
 * OK handler of the save confirmation built by SubmitClickListener: closes the dialog, then starts
 * a MemberInfoUpdateTask for the same MemberInfoFragment.
 */
package co.fentelin;

import android.content.DialogInterface;

final class MemberInfoSaveConfirmListener implements DialogInterface.OnClickListener {
	final SubmitClickListener parent;

	MemberInfoSaveConfirmListener(SubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MemberInfoUpdateTask task = new MemberInfoUpdateTask(parent.fragment);
		task.execute(null, null, null);
	}
}
