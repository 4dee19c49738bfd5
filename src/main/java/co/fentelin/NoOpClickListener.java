/*
 * Click listener created by StorageApnListFragment; its switch has only a default branch, so any
 * click it receives is ignored.
 */
package co.fentelin;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final StorageApnListFragment owner;

    NoOpClickListener(StorageApnListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }
}
