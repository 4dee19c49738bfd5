package co.fentelin;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
    final MenuFragment fragment;

    DismissClickListener2(final MenuFragment _fragment) {
        fragment = _fragment;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
