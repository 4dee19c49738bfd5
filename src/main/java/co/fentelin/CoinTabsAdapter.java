/*
 * Supplies the three tabs of CoinTabsFragment's ViewPager. Each tab is a CoinListFragment with its
 * own coin_gubun. Titles come from the static tabTitles array, which the parent fills in
 * onCreateView before it creates this adapter.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class CoinTabsAdapter extends FragmentPagerAdapter {
    final CoinTabsFragment fragment;

    public CoinTabsAdapter(final CoinTabsFragment coinTabsFragment, final FragmentManager fm) {
        super(fm);
        this.fragment = coinTabsFragment;
    }

    public final int getCount() {
        return CoinTabsFragment.tabTitles.length;
    }

    /**
     * Position 0 maps to TW, 1 to COUPON and 2 to APW_WITHDRAW. The argument bundle is attached
     * before the fragment is returned.
     */
    public final Fragment getItem(final int position) {
        Fragment page = null;
        final Bundle arguments = new Bundle();
        if (position == 0) {
            arguments.putString("coin_gubun", "TW");
            page = new CoinListFragment();
        } else if (position == 1) {
            arguments.putString("coin_gubun", "COUPON");
            page = new CoinListFragment();
        } else if (position == 2) {
            arguments.putString("coin_gubun", "APW_WITHDRAW");
            page = new CoinListFragment();
        }
        page.setArguments(arguments);
        return page;
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so the
     * page views are rebuilt.
     */
    public final int getItemPosition(final Object object) {
        return POSITION_NONE;
    }

    public final CharSequence getPageTitle(final int position) {
        // The modulo keeps the index inside the array: position 4 with three titles gives the
        // second title.
        return CoinTabsFragment.tabTitles[(position % CoinTabsFragment.tabTitles.length)];
    }
}
