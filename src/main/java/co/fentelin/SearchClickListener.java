package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final CoinListFragment outer;

    SearchClickListener(final CoinListFragment _outer) {
        this.outer = _outer;
    }

    public final void onClick(final View view) {
        FragmentTransaction transaction;
        switch (view.getId()) {
            case R.id.btn_withdrawal: {
                final WithdrawFragment withdrawFragment = new WithdrawFragment();
                final Bundle arguments = new Bundle();
                arguments.putString("coin_gubun", this.outer.coinGubun);
                withdrawFragment.setArguments(arguments);
                transaction = this.outer.getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.fragment_mainContainer, withdrawFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case R.id.btn_transfer: {
                final TransferFragment transferFragment = new TransferFragment();
                final Bundle transferArguments = new Bundle();
                transferArguments.putString("coin_gubun", this.outer.coinGubun);
                transferFragment.setArguments(transferArguments);
                transaction = this.outer.getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.fragment_mainContainer, transferFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case R.id.btn_search: {
                this.outer.page = 1;
                this.outer.loadPage(this.outer.page);
                break;
            }
            default: {
                break;
            }
        }
    }
}
