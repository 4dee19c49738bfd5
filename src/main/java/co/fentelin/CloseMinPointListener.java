/*
 * Closes the alert shown when a transfer is below limitAmount; it dismisses the dialog and leaves
 * the entered amount.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CloseMinPointListener implements DialogInterface.OnClickListener {

    final CoinRequestClickListener host;

    CloseMinPointListener(CoinRequestClickListener owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
