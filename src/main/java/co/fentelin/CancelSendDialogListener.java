/*
 * Negative button of the send confirmation built by RequestClickListener; it only dismisses the
 * dialog, so no request is sent.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CancelSendDialogListener implements DialogInterface.OnClickListener {
    final RequestClickListener owner;

    CancelSendDialogListener(RequestClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
