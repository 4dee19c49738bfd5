/*
 * Button handler for the error alert in CoinListTask. It pops the back stack of the task
 * fragment's manager.
 */
package co.fentelin;

import android.content.DialogInterface;

final class PopBackClickListener implements DialogInterface.OnClickListener {
    final CoinListTask task;

    PopBackClickListener(final CoinListTask task) {
        this.task = task;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        this.task.fragment.getFragmentManager().popBackStack();
    }
}
