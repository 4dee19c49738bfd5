/*
 * Dialog button on the QRCode screen that only dismisses its dialog and takes no other action.
 */
package co.fentelin;

import android.content.DialogInterface;

final class QRCodeDismissListener implements DialogInterface.OnClickListener {
    final QRCode code;

    QRCodeDismissListener(QRCode code) {
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
