/*
 * Dialog button handler created by TransferButtonClickListener; a click only dismisses the dialog
 * and changes nothing else.
 */
package co.fentelin;

import android.content.DialogInterface;

final class AuthNoDismissListener implements DialogInterface.OnClickListener {
	final TransferButtonClickListener owner;

	AuthNoDismissListener(TransferButtonClickListener parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
