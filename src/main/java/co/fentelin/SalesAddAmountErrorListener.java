/*
 * Close button of the amount error alert: it dismisses the alert and resets the fragment's request
 * amount field to "0", which clears the rejected entry.
 */
package co.fentelin;

import android.content.DialogInterface;

final class SalesAddAmountErrorListener implements DialogInterface.OnClickListener {
    final SalesAddFragment fragment;

	SalesAddAmountErrorListener(SalesAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
		fragment.requestAmountEdit.setText("0");
	}
}
