/*
 * Keeps the static CommunityFragment.currentBoardId in step with the selected tab, then refreshes
 * the board buttons. Only page selection matters here, so the scroll callbacks are left empty.
 */
package co.fentelin;

import android.support.v4.view.ViewPager;

final class BoardPageChangeListener implements ViewPager.OnPageChangeListener {
    final CommunityFragment fragment;

    BoardPageChangeListener(CommunityFragment communityfragment) {
        super();
        this.fragment = communityfragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Pages 0 and 1 map to NOTICE and EVENT, the order of TAB_BOARDS; any other index keeps
        // the previous board id.
        switch (position) {
            case 0: {
                CommunityFragment.currentBoardId = "NOTICE";
                break;
            }
            case 1: {
                CommunityFragment.currentBoardId = "EVENT";
                break;
            }
        }
        // Runs after the id is written so the visibility check sees the newly selected board.
        fragment.updateButtonVisibility();
    }
}
