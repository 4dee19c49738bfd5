/*
 * Pops the fragment back stack of the summary fragment when the DetailTask error alert's button is
 * pressed.
 */
package co.fentelin;

import android.content.DialogInterface;

final class DetailDialogListener implements DialogInterface.OnClickListener {
    final DetailTask task;

    DetailDialogListener(DetailTask t) {
        task = t;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.fragment.getFragmentManager().popBackStack();
    }
}
