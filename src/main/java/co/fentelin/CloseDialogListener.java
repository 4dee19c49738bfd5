/*
 * Pops the fragment back stack of the rate task's fragment when the error alert's button is
 * pressed, which leaves the rate screen.
 */
package co.fentelin;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    final RateListTask task;

    CloseDialogListener(RateListTask t) {
        task = t;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.fragment.getFragmentManager().popBackStack();
    }
}
