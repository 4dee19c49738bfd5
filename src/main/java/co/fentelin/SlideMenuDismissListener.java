/*
 * Dialog button listener whose click only dismisses the dialog that fired it, whichever button was
 * pressed.
 */
package co.fentelin;

import android.content.DialogInterface;

final class SlideMenuDismissListener implements DialogInterface.OnClickListener {
    final MenuFragment fragment;

    SlideMenuDismissListener(final MenuFragment _fragment) {
        fragment = _fragment;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
