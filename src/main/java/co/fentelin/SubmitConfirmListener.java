/*
 * When the find-password prompt is confirmed, closes the dialog and starts a new FindPasswordTask
 * for the listener's fragment.
 */
package co.fentelin;

import android.content.DialogInterface;

final class SubmitConfirmListener implements DialogInterface.OnClickListener {
    final FindPasswordClickListener clickListener;

    SubmitConfirmListener(FindPasswordClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                        int whichButton) {
        dialog.dismiss();
        // A fresh task is needed for each submit because an AsyncTask can execute only once;
        // doInBackground ignores the array contents.
        new FindPasswordTask(this.clickListener.fragment).execute(new Void[] {null, null, null});
    }
}
