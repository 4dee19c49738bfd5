/*
 * Closes the alert SubmitClickListener shows when the new password and its repeat differ, leaving
 * the entries to correct.
 */
package co.fentelin;

import android.content.DialogInterface;

final class PasswordMismatchDismissListener implements DialogInterface.OnClickListener {
	final SubmitClickListener parent;

	PasswordMismatchDismissListener(SubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
