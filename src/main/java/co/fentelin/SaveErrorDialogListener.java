/*
 * Closes the error dialog SaveInviteMessageTask shows when the server rejects a save; a click only
 * dismisses it.
 */
package co.fentelin;

import android.content.DialogInterface;

final class SaveErrorDialogListener implements android.content.DialogInterface.OnClickListener {
    final SaveInviteMessageTask task;

    SaveErrorDialogListener(SaveInviteMessageTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
