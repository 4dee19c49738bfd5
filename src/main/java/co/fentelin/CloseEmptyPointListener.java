/*
 * Closes the alert shown when the transfer amount is empty; it dismisses the dialog and leaves the
 * field unchanged.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CloseEmptyPointListener implements DialogInterface.OnClickListener {

    final CoinRequestClickListener host;

    CloseEmptyPointListener(CoinRequestClickListener owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
