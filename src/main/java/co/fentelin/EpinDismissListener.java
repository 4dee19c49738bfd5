package co.fentelin;

import android.content.DialogInterface;

final class EpinDismissListener implements DialogInterface.OnClickListener {
	final ButtonClickListener owner;

	EpinDismissListener(ButtonClickListener parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int num) {
		dialogInterface.dismiss();
	}
}
