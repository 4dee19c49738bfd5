/*
 * Confirm button of the extension dialog: dismisses it, then calls
 * ApnExtendFragment.startExtendTask on the fragment reached through the button listener.
 */
package co.fentelin;

import android.content.DialogInterface;

final class ExtendConfirmListener implements DialogInterface.OnClickListener {
    final ExtendButtonClickListener owner;

    ExtendConfirmListener(ExtendButtonClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ApnExtendFragment.startExtendTask(this.owner.owner);
    }
}
