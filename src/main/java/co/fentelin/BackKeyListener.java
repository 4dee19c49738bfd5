/*
 * Back-key handler for WithdrawBtcFragment's no-address dialog. Back closes the dialog, pops the
 * back stack and asks Main for fragment 21 with tab_index 1.
 */
package co.fentelin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final WithdrawBtcFragment owner;

	BackKeyListener(WithdrawBtcFragment parent) {
		owner = parent;
	}

	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialogInterface.dismiss();
			owner.getFragmentManager().popBackStack();
			Bundle bundle = new Bundle();
			bundle.putInt("tab_index", 1);
			owner.activity.showFragmentWithArgs(21, bundle);
			// Returning true consumes Back; other keys return false so the dialog still handles
			// them.
			return true;
		} else
			return false;
	}
}
