/*
 * Close button of the dialog RequestClickListener shows when the E-Pin field is empty; it only
 * dismisses the dialog.
 */
package co.fentelin;

import android.content.DialogInterface;

final class EpinMissingCloseListener implements DialogInterface.OnClickListener {
    final RequestClickListener owner;

    EpinMissingCloseListener(RequestClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
