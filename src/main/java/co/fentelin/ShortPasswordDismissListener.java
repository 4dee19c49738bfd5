/*
 * Closes the alert SubmitClickListener shows when a new password has fewer than 4 characters.
 */
package co.fentelin;

import android.content.DialogInterface;

final class ShortPasswordDismissListener implements DialogInterface.OnClickListener {
	final SubmitClickListener parent;

	ShortPasswordDismissListener(SubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
