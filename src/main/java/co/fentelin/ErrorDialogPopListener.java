/*
 * Button of ApnListLoadTask's data-error dialog; it pops the fragment back stack so the user
 * leaves the failed stored-item list.
 */
package co.fentelin;

import android.content.DialogInterface;

final class ErrorDialogPopListener implements DialogInterface.OnClickListener {
    final ApnListLoadTask owner;

    ErrorDialogPopListener(ApnListLoadTask task) {
        this.owner = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.owner.getFragmentManager().popBackStack();
    }
}
