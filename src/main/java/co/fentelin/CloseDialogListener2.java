package co.fentelin;

import android.content.DialogInterface;

final class CloseDialogListener2 implements DialogInterface.OnClickListener {
	final ButtonClickListener owner;

	CloseDialogListener2(ButtonClickListener parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
