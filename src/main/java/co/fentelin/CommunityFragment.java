/*
 * Builds the community screen: a ViewPager of board list pages from CommunityPagerAdapter with a
 * tab indicator, and the host Main's title set to the first tab name. The selected board is kept
 * in the static currentBoardId. BoardPageChangeListener writes that id on each page change and
 * then calls updateButtonVisibility to set the host's modify, delete and register buttons.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;

public final class CommunityFragment extends Fragment {
    /**
     * Tab names in page order; the array length is also the page count.
     */
    static final String[] TAB_BOARDS = new String[] {"NOTICE","EVENT"};
    /**
     * Static, so it outlives the fragment and is shared by every instance; it starts at the first
     * tab.
     */
    public static String currentBoardId = "NOTICE";

    Main mainActivity;
    CommunityPagerAdapter pagerAdapter;
    ViewPager viewPager;
    TextView titleView;
    View.OnClickListener menuListener = new MenuClickListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.community_main, container, false);

        this.mainActivity = (Main) this.getActivity();
        this.titleView = this.mainActivity.title;

        this.pagerAdapter = new CommunityPagerAdapter(this, this.getChildFragmentManager());

        this.viewPager = (ViewPager) v.findViewById(R.id.pager);
        this.viewPager.setAdapter(pagerAdapter);

        TabPageIndicator pageIndicator = (TabPageIndicator)v.findViewById(R.id.indicator);
        pageIndicator.setViewPager(this.viewPager);
        // Registered through the indicator, which forwards the pager's page changes to it.
        pageIndicator.setOnPageChangeListener(new BoardPageChangeListener(this));

        this.titleView.setText(this.pagerAdapter.getPageTitle(0));

        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public final void updateButtonVisibility() {
        ((ImageButton) this.mainActivity.findViewById(R.id.btn_board_mod)).setVisibility(View.GONE);
        ((ImageButton) this.mainActivity.findViewById(R.id.btn_board_del)).setVisibility(View.GONE);
        // Modify and delete are hidden on every call; register is shown only for the FREE and QNA
        // boards.
        if (CommunityFragment.currentBoardId.equals("FREE") || CommunityFragment.currentBoardId.equals("QNA")) {
            ((ImageButton) this.mainActivity.findViewById(R.id.btn_board_reg)).setVisibility(View.VISIBLE);
        } else {
            ((ImageButton) this.mainActivity.findViewById(R.id.btn_board_reg)).setVisibility(View.GONE);
        }
    }
}
