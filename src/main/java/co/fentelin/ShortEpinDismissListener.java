/*
 * Closes the alert SubmitClickListener shows when a new epin has fewer than 6 characters.
 */
package co.fentelin;

import android.content.DialogInterface;

final class ShortEpinDismissListener implements DialogInterface.OnClickListener {
	final SubmitClickListener parent;

	ShortEpinDismissListener(SubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
