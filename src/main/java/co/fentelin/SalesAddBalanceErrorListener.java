/*
 * Close button of the insufficient balance alert: it dismisses the alert and puts "0" back into
 * the fragment's request amount field.
 */
package co.fentelin;

import android.content.DialogInterface;

final class SalesAddBalanceErrorListener implements DialogInterface.OnClickListener {
    final SalesAddFragment fragment;

	SalesAddBalanceErrorListener(SalesAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
		fragment.requestAmountEdit.setText("0");
	}
}
