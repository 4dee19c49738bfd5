/*
 * Closes the alert shown when no transfer member is selected; it dismisses the dialog and changes
 * no field.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CloseNoMemberListener implements DialogInterface.OnClickListener {

    final CoinRequestClickListener host;

    CloseNoMemberListener(CoinRequestClickListener owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
