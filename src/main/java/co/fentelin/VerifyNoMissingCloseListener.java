/*
 * Close button of the dialog RequestClickListener shows when the verification number is empty; it
 * only dismisses the dialog.
 */
package co.fentelin;

import android.content.DialogInterface;

final class VerifyNoMissingCloseListener implements DialogInterface.OnClickListener {
    final RequestClickListener owner;

    VerifyNoMissingCloseListener(RequestClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
