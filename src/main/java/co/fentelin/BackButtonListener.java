/*
 * Closes the FindPasswordActivity it was built with when the clicked view is the back button;
 * clicks from any other view id do nothing.
 */
package co.fentelin;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    BackButtonListener(FindPasswordActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back: {
                this.activity.finish();
                break;
            }
        }
    }
}
