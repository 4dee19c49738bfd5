/*
 * Button handler for dialogs shown by Main; pressing the button just dismisses the dialog.
 */
package co.fentelin;

import android.content.DialogInterface;

final class MainDialogDismissListener implements DialogInterface.OnClickListener {
	final Main activity;

	MainDialogDismissListener(Main activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface alert, int whichButton) {
		alert.dismiss();
	}
}
