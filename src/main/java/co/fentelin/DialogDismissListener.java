/*
 * Dialog button handler that closes the dialog it belongs to when the button is pressed.
 */
package co.fentelin;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final Main activity;

	DialogDismissListener(Main activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface alert, int buttonId) {
		alert.dismiss();
	}
}
