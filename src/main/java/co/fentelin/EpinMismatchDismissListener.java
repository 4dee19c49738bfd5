/*
 * Closes the alert SubmitClickListener shows when the new epin and its repeat differ, leaving the
 * entries for the user to correct.
 */
package co.fentelin;

import android.content.DialogInterface;

final class EpinMismatchDismissListener implements DialogInterface.OnClickListener {
	final SubmitClickListener parent;

	EpinMismatchDismissListener(SubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
