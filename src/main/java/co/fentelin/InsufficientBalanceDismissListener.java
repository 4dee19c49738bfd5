package co.fentelin;

import android.content.DialogInterface;

final class InsufficientBalanceDismissListener implements DialogInterface.OnClickListener {
	final ButtonClickListener owner;

	InsufficientBalanceDismissListener(ButtonClickListener parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int num) {
		dialogInterface.dismiss();
	}
}
