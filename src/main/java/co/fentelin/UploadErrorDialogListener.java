/*
 * Closes the error dialog that UploadInviteFileTask shows for a non-"0000" upload reply; nothing
 * else happens on click.
 */
package co.fentelin;

import android.content.DialogInterface;

final class UploadErrorDialogListener implements android.content.DialogInterface.OnClickListener {
    final UploadInviteFileTask uploadTask;

    UploadErrorDialogListener(UploadInviteFileTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
