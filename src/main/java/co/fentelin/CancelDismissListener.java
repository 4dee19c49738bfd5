/*
 * Dialog button handler created by TransferButtonClickListener; clicking it dismisses the dialog
 * and leaves every field unchanged.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {
	final TransferButtonClickListener owner;

	CancelDismissListener(TransferButtonClickListener parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
