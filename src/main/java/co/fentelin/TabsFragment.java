/*
 * Hosts three tab pages in a ViewPager with a TabPageIndicator, opening on the tab_index given in
 * its arguments. It also routes activity results to its child pages. A child registers its request
 * code here before this fragment starts the activity, and onActivityResult finds that child by its
 * stored hashCode and hands it the result. Codes with no matching child go to the default
 * handling.
 */
package co.fentelin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public final class TabsFragment extends Fragment {
    /**
     * The length of this array sets the page count in TabsPagerAdapter.
     */
    static final String[] tabTitles = new String[]{"출금", "회원간거래", "매출전환"};
    FragmentPagerAdapter pagerAdapter;
    ViewPager pager;
    TabPageIndicator indicator;
    int tabIndex = 0;
    /**
     * Maps each request code to the hashCode of the child that made the request; registering the
     * same code again replaces the earlier child.
     */
    private final SparseIntArray childRequests = new SparseIntArray();

    public final void registerChildRequest(int reqCode, int childHash) {
        this.childRequests.put(reqCode, childHash);
    }

    // Hands the result to the child fragment that registered the request code
    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        boolean found = false;
        // A code that was never registered reads as 0 and is treated as having no child.
        int childHash = this.childRequests.get(reqCode);
        if (childHash != 0) {
            // The entry is removed before the search, so each registration is used at most once,
            // even if no child matches.
            this.childRequests.delete(reqCode);
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment.hashCode() == childHash) {
                        fragment.onActivityResult(reqCode, resultCode, data);
                        found = true;
                        break;
                    }
                }
            }
        }
        // Unregistered codes, and codes whose child is gone, fall through to the default handling.
        if (!found) {
            super.onActivityResult(reqCode, resultCode, data);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_tabs, container, false);
        Bundle params = getArguments();
        // The arguments must be set; a missing tab_index reads as 0, the first tab.
        this.tabIndex = params.getInt("tab_index");
        this.pagerAdapter = new TabsPagerAdapter(this, getChildFragmentManager());
        this.pager = (ViewPager) view.findViewById(R.id.pager);
        this.pager.setAdapter(this.pagerAdapter);
        this.indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        this.indicator.setViewPager(this.pager);
        // The starting tab is set only after the indicator is bound to the pager.
        this.indicator.setCurrentItem(this.tabIndex);
        return view;
    }
}
