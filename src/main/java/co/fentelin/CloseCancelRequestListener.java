/*
 * Handles the cancel button of the transfer-request confirmation; it only dismisses the dialog, so
 * no CoinRequestTask is started.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CloseCancelRequestListener implements DialogInterface.OnClickListener {

    final CoinRequestClickListener host;

    CloseCancelRequestListener(CoinRequestClickListener owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
