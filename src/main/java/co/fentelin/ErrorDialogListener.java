/*
 * Handles the button of BonusListTask's error dialog by popping the top entry of the fragment
 * manager's back stack, which leaves the bonus screen.
 */
package co.fentelin;

import android.content.DialogInterface;

final class ErrorDialogListener implements DialogInterface.OnClickListener {
    final BonusListTask task;

    ErrorDialogListener(BonusListTask bonuslisttask) {
        super();
        this.task = bonuslisttask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int selected) {
        this.task.fragment.getFragmentManager().popBackStack();
    }
}
