/*
 * Dialog button handler for an amount error on the transfer screen: it closes the dialog and
 * resets the requested amount input to "0".
 */
package co.fentelin;

import android.content.DialogInterface;

final class ClearAmountBalanceErrorListener implements DialogInterface.OnClickListener {
	final TransferBtcFragment owner;

	ClearAmountBalanceErrorListener(TransferBtcFragment parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		owner.requestAmountInput.setText("0");
	}
}
