/*
 * Dialog button handler held by TransferButtonClickListener; clicking it only dismisses the
 * dialog, with fields and navigation unchanged.
 */
package co.fentelin;

import android.content.DialogInterface;

final class SelectMemberDismissListener implements DialogInterface.OnClickListener {
	final TransferButtonClickListener owner;

	SelectMemberDismissListener(TransferButtonClickListener parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
