/*
 * Supplies the pages for TabsFragment. Positions 0, 1 and 2 each get a new withdraw, transfer or
 * sales fragment, and any other position gets null. Titles come from TabsFragment.tabTitles, whose
 * length is also the page count.
 */
package co.fentelin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class TabsPagerAdapter extends FragmentPagerAdapter {
    final TabsFragment owner;

    public TabsPagerAdapter(TabsFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        return TabsFragment.tabTitles.length;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            fragment = new WithdrawBtcFragment();
        }else if(position == 1) {
            fragment = new TransferBtcFragment();
        }else if(position == 2){
            fragment = new SalesAddFragment();
        }

        return fragment;
    }

    @Override
    public final int getItemPosition(Object object) {
        // Every page is rebuilt when the adapter reports a change.
        return POSITION_NONE;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // The modulo keeps the index in range, so position 4 would take title 1.
        return TabsFragment.tabTitles[position % TabsFragment.tabTitles.length];
    }
}
