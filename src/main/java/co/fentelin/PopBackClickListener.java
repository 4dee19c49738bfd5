package co.fentelin;

import android.content.DialogInterface;

final class PopBackClickListener implements DialogInterface.OnClickListener {
    final CoinListTask outer;

    PopBackClickListener(final CoinListTask _task) {
        this.outer = _task;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        this.outer.fragment.getFragmentManager().popBackStack();
    }
}
