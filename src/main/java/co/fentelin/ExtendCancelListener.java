/*
 * Cancel button of the extension confirmation; it only dismisses the dialog, so no extension
 * request is started.
 */
package co.fentelin;

import android.content.DialogInterface;

final class ExtendCancelListener implements DialogInterface.OnClickListener {
    final ExtendButtonClickListener owner;

    ExtendCancelListener(ExtendButtonClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
