/*
 * Dialog button handler for TransferBtcFragment that closes the dialog and resets the
 * requested-amount field to "0".
 */
package co.fentelin;

import android.content.DialogInterface;

final class ClearAmountDialogListener implements DialogInterface.OnClickListener {
	final TransferBtcFragment owner;

	ClearAmountDialogListener(TransferBtcFragment parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		owner.requestAmountInput.setText("0");
	}
}
