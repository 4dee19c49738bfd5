/*
 * Reloads the rate list when the search button is clicked; clicks on any other view do nothing.
 */
package co.fentelin;

import android.view.View;

final class RateSearchClickListener implements View.OnClickListener {
    final RateFragment fragment;

    RateSearchClickListener(RateFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                fragment.loadRateList();
            default:
        }
    }
}
