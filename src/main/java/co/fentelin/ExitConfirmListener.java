package co.fentelin;

import android.content.DialogInterface;

/**
 * OK of the "exit app?" dialog: closes the app's main screen.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final Main activity;

	ExitConfirmListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface alert, int whichButton) {
		alert.dismiss();
		activity.finish();
	}
}
