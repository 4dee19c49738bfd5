/*
 * Dialog button handler created by TransferButtonClickListener; a click only dismisses the dialog,
 * leaving every input as it is.
 */
package co.fentelin;

import android.content.DialogInterface;

final class InsufficientBalanceDismissListener implements DialogInterface.OnClickListener {
	final TransferButtonClickListener owner;

	InsufficientBalanceDismissListener(TransferButtonClickListener parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
