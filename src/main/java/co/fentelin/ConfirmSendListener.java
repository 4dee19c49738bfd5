/*
 * Positive button of the send confirmation: dismisses the dialog and starts SendAmountTask, which
 * reads amount and, through owner, the host fragment's fields.
 */
package co.fentelin;

import android.content.DialogInterface;

final class ConfirmSendListener implements DialogInterface.OnClickListener {
    final RequestClickListener owner;
    final Double amount;

    ConfirmSendListener(RequestClickListener listener, Double amt) {
        this.owner = listener;
        this.amount = amt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new SendAmountTask(this).execute(new Void[]{null, null, null});
    }
}
