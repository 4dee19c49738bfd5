/*
 * Dialog button handler for an empty transfer amount: it only closes the dialog and changes no
 * input.
 */
package co.fentelin;

import android.content.DialogInterface;

final class EmptyAmountDismissListener implements DialogInterface.OnClickListener {
	final TransferButtonClickListener owner;

	EmptyAmountDismissListener(TransferButtonClickListener parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
