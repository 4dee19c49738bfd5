/*
 * Dialog button handler created by TransferButtonClickListener; a click closes the dialog and
 * nothing else changes.
 */
package co.fentelin;

import android.content.DialogInterface;

final class EpinDismissListener implements DialogInterface.OnClickListener {
	final TransferButtonClickListener owner;

	EpinDismissListener(TransferButtonClickListener parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
