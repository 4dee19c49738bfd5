/*
 * Hosts the coin history tabs in a ViewPager with a TabPageIndicator, and relays activity results
 * to the child fragment that asked for them. A child calls registerChildRequest before the parent
 * starts the activity. onActivityResult looks up the owner's hashCode by request code, removes the
 * entry and forwards the result to the matching child from the child fragment manager. When no
 * child claims the code, the default handling runs. tabTitles is static and must be filled here
 * before the adapter reads it.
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

import java.util.Iterator;
import java.util.List;

public final class CoinTabsFragment extends Fragment {
    // request code -> hashCode of the child fragment that started the request
    private final SparseIntArray requestOwners;
    TabPageIndicator tabIndicator;
    FragmentPagerAdapter pagerAdapter;
    ViewPager viewPager;
    static String[] tabTitles;

    public CoinTabsFragment() {
        super();
        this.requestOwners = new SparseIntArray();
    }

    /**
     * Registering the same request code again overwrites the earlier owner, so only the most
     * recent requester receives that result.
     */
    public final void registerChildRequest(final int requestCode, final int fragmentHash) {
        this.requestOwners.put(requestCode, fragmentHash);
    }

    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        boolean handled = false;
        // SparseIntArray returns 0 for an unknown key, so 0 here means no registered owner.
        final int ownerHash = this.requestOwners.get(requestCode);
        if (ownerHash != 0) {
            // The entry is removed before dispatch, so each registration delivers at most one
            // result.
            this.requestOwners.delete(requestCode);
            final List<Fragment> fragments = this.getChildFragmentManager().getFragments();
            if (fragments != null) {
                final Iterator<Fragment> iterator = fragments.iterator();
                // The loop skips children that don't match and stops after the first match or when
                // the list runs out.
                while (true) {
                    if (iterator.hasNext()) {
                        final Fragment child = iterator.next();
                        if (child.hashCode() == ownerHash) {
                            child.onActivityResult(requestCode, resultCode, data);
                            handled = true;
                        } else {
                            continue;
                        }
                    }
                    break;
                }
            }
        }
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.simple_tabs, container, false);
        // The titles are reloaded from string resources each time a view is created, and the
        // static field is shared by every instance.
        CoinTabsFragment.tabTitles = new String[]{this.getResources().getString(R.string.tab_mycoin_ethdetail),
                this.getResources().getString(R.string.tab_mycoin_apnenrollmentdetail), this.getResources()
                .getString(R.string.tab_mycoin_apnwithdrawaldetail)};
        // The req_type argument may be absent, hence the null check below.
        final String reqType = this.getArguments().getString("req_type");
        this.pagerAdapter = new CoinTabsAdapter(this, this.getChildFragmentManager());
        this.viewPager = ((ViewPager) view.findViewById(R.id.pager));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabIndicator = ((TabPageIndicator) view.findViewById(R.id.indicator));
        // The indicator is bound to the pager before any tab is selected. getInt yields 0 when
        // tabIndex is absent, which selects the first tab.
        this.tabIndicator.setViewPager(this.viewPager);
        // the transfer and sales-conversion results name the tab to open
        this.tabIndicator.setCurrentItem(this.getArguments().getInt("tabIndex"));
        if (reqType != null && reqType.equals("noti")) {
            this.tabIndicator.setCurrentItem(3);
        }
        return view;
    }
}
