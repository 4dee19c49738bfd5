/*
 * Cancel handler of the save confirmation: closes the dialog without starting any update.
 */
package co.fentelin;

import android.content.DialogInterface;

final class SaveCancelListener implements DialogInterface.OnClickListener {
	final SubmitClickListener parent;

	SaveCancelListener(SubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
