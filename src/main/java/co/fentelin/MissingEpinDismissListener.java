/*
 * Closes the alert SubmitClickListener shows when the current epin field is empty, so the user can
 * fill it in.
 */
package co.fentelin;

import android.content.DialogInterface;

final class MissingEpinDismissListener implements DialogInterface.OnClickListener {
	final SubmitClickListener parent;

	MissingEpinDismissListener(SubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
