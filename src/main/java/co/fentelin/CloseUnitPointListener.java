/*
 * Closes the alert shown when a transfer is not a multiple of unitAmount; it only dismisses the
 * dialog.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CloseUnitPointListener implements DialogInterface.OnClickListener {

    final CoinRequestClickListener host;

    CloseUnitPointListener(CoinRequestClickListener owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
