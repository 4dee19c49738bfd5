/*
 * Closes the find-password result dialog. Only when the stored result code is 0000 does it return
 * to the Login screen and finish FindPasswordActivity; other codes leave the form open for another
 * try.
 */
package co.fentelin;

import android.content.DialogInterface;
import android.content.Intent;

final class FindPasswordResultListener implements DialogInterface.OnClickListener {
    final FindPasswordTask task;

    FindPasswordResultListener(FindPasswordTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int selected) {
        dialogInterface.dismiss();
        if (this.task.fragment.resultCode.equals("0000")) {
            FindPasswordActivity activity = (FindPasswordActivity) this.task.fragment.getActivity();
            activity.intent = new Intent(activity, Login.class);
            // CLEAR_TOP together with SINGLE_TOP reuses a Login already in the stack and closes
            // the activities above it, instead of stacking a new copy.
            activity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(activity.intent);
            activity.finish();
        }
    }
}
