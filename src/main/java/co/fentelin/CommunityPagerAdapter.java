/*
 * Supplies one BoardListFragment per entry of CommunityFragment.TAB_BOARDS. Each fragment gets
 * arguments naming its board, an empty list type and the community group, and the tab titles come
 * from the same array.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class CommunityPagerAdapter extends FragmentPagerAdapter {
    final CommunityFragment fragment;

    public CommunityPagerAdapter(CommunityFragment communityfragment, FragmentManager fm) {
        super(fm);
        this.fragment = communityfragment;
    }

    @Override
    public int getCount() {
        return CommunityFragment.TAB_BOARDS.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment boardFragment = new BoardListFragment();
        Bundle args = new Bundle();
        // Position 0 is NOTICE and position 1 is EVENT, as in TAB_BOARDS; any other position would
        // get no board_id.
        switch (position) {
            case 0: {
                args.putString("board_id", "NOTICE");
                args.putString("list_type", "");
                break;
            }
            case 1: {
                args.putString("board_id", "EVENT");
                args.putString("list_type", "");
                break;
            }
        }
        args.putString("group_id", "community");
        boardFragment.setArguments(args);
        return boardFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any index in range, e.g. position 3 maps to index 1, EVENT.
        return CommunityFragment.TAB_BOARDS[position % CommunityFragment.TAB_BOARDS.length];
    }
}
