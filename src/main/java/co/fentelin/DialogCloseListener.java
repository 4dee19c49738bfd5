/*
 * Close button of WithdrawBtcFragment's no-address dialog. It dismisses the dialog, pops the back
 * stack and asks Main for fragment 21 with tab_index 1, as the Back key does.
 */
package co.fentelin;

import android.content.DialogInterface;
import android.os.Bundle;

final class DialogCloseListener implements DialogInterface.OnClickListener {
	final WithdrawBtcFragment owner;

	DialogCloseListener(WithdrawBtcFragment parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		owner.getFragmentManager().popBackStack();
		Bundle bundle = new Bundle();
		bundle.putInt("tab_index", 1);
		owner.activity.showFragmentWithArgs(21, bundle);
	}
}
