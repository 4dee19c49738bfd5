package co.fentelin;

import android.content.DialogInterface;

final class SelectMemberDismissListener implements DialogInterface.OnClickListener {
	final ButtonClickListener owner;

	SelectMemberDismissListener(ButtonClickListener parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int num) {
		dialogInterface.dismiss();
	}
}
