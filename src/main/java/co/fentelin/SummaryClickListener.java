/*
 * Handles the summary's two buttons by view id. Search reruns DetailTask with the current date
 * fields. The detail button opens SudangDetailFragment with the stored start and end strings,
 * replacing the container's content with a back-stack entry so Back returns to the summary.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

final class SummaryClickListener implements View.OnClickListener {
    final SudangSummaryFragment fragment;

    SummaryClickListener(SudangSummaryFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                fragment.loadDetail();
                break;
            case R.id.btn_sudang_detail:
                Fragment detailFragment = new SudangDetailFragment();
                Bundle args = new Bundle();
                args.putString("SDATE", fragment.startDate);
                args.putString("EDATE", fragment.endDate);
                detailFragment.setArguments(args);

                FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // replace removes the summary from the container; popping the back-stack entry
                // brings it back.
                ft.replace(R.id.fragment_mainContainer, detailFragment);
                ft.addToBackStack(null);
                ft.commit();
                break;
            default:
        }
    }
}
