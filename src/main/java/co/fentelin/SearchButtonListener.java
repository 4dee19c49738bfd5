/*
 * Handles two of BonusFragment's buttons. The detail button replaces the main container with
 * SudangDetailFragment for the fragment's start and end dates. The search button reloads the list
 * from page 1.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

final class SearchButtonListener implements View.OnClickListener {
    final BonusFragment fragment;

    SearchButtonListener(BonusFragment bonusfragment) {
        super();
        this.fragment = bonusfragment;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sudang_detail: {
                Fragment sudangFragment = new SudangDetailFragment();
                Bundle arguments = new Bundle();
                arguments.putString("SDATE", this.fragment.startDate);
                arguments.putString("EDATE", this.fragment.endDate);
                sudangFragment.setArguments(arguments);
                FragmentTransaction transaction = this.fragment.getActivity()
                        .getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.fragment_mainContainer, sudangFragment);
                // Adding the change to the back stack lets Back return to the bonus list.
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case R.id.btn_search: {
                // Page is reset before loading, and BonusListTask clears the shared rows when the
                // fragment's page is 1.
                this.fragment.page = 1;
                this.fragment.loadPage(this.fragment.page);
                break;
            }
        }
    }
}
