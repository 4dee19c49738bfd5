/*
 * Click handler shared by three CoinListFragment buttons and chosen by view id. Withdrawal and
 * transfer each replace the main container with a new fragment that gets the same "coin_gubun"
 * argument; search restarts paging from page 1. Any other id does nothing.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

final class CoinListSearchClickListener implements View.OnClickListener {
    final CoinListFragment fragment;

    CoinListSearchClickListener(final CoinListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View view) {
        FragmentTransaction transaction;
        switch (view.getId()) {
            case R.id.btn_withdrawal: {
                final WithdrawFragment withdrawFragment = new WithdrawFragment();
                final Bundle arguments = new Bundle();
                arguments.putString("coin_gubun", this.fragment.coinGubun);
                withdrawFragment.setArguments(arguments);
                // The new fragment replaces whatever fills fragment_mainContainer, and
                // addToBackStack lets Back return to this list.
                transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.fragment_mainContainer, withdrawFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case R.id.btn_transfer: {
                final TransferFragment transferFragment = new TransferFragment();
                final Bundle transferArguments = new Bundle();
                transferArguments.putString("coin_gubun", this.fragment.coinGubun);
                transferFragment.setArguments(transferArguments);
                transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.fragment_mainContainer, transferFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case R.id.btn_search: {
                // Resetting page to 1 first makes the scroll listener continue from page 2 after
                // this search.
                this.fragment.page = 1;
                this.fragment.loadPage(this.fragment.page);
                break;
            }
            default: {
                break;
            }
        }
    }
}
