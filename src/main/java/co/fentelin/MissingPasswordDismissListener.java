/*
 * Closes the alert SubmitClickListener shows when the current password field is empty, so the user
 * can fill it in.
 */
package co.fentelin;

import android.content.DialogInterface;

final class MissingPasswordDismissListener implements DialogInterface.OnClickListener {
	final SubmitClickListener parent;

	MissingPasswordDismissListener(SubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
