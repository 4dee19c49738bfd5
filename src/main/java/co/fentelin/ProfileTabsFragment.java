/*
 * Hosts the four profile tabs in a ViewPager with a TabPageIndicator. onCreateView builds the
 * titles, attaches a ProfilePagerAdapter over the child fragment manager, selects the tab named by
 * the "tab_index" argument and then adds the page-change listener. pageFragments is filled by the
 * adapter and maps page index to fragment for that listener. onActivityResult uses pendingRequests
 * to pass results on to child fragments.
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProfileTabsFragment extends Fragment
{
	/**
	 * Keyed by page index; when a page is rebuilt, put replaces the earlier fragment stored for
	 * that index.
	 */
	Map<Integer, MemberInfoFragment>  pageFragments = new LinkedHashMap<Integer, MemberInfoFragment>();
	/**
	 * Static so the adapter can read it; each onCreateView overwrites it with the current resource
	 * strings.
	 */
	static String[]                   tabTitles;
	ViewPager                         viewPager;
	/**
	 * Maps a request code to the hashCode of the child fragment that made the request;
	 * SparseIntArray.get returns 0 for a missing key.
	 */
	private final SparseIntArray pendingRequests = new SparseIntArray();
	TabPageIndicator                  tabIndicator;
	FragmentPagerAdapter              pagerAdapter;

	// Forwards the result to the child fragment whose hash code was stored for this request
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		boolean handled = false;
		int fragmentHashCode = this.pendingRequests.get(requestCode);
		// Because 0 also means "no entry", a stored hash of 0 could not be told apart from an
		// unknown request code.
		if (fragmentHashCode != 0)
		{
			// The entry is removed before dispatch, so each request code is routed at most once.
			this.pendingRequests.delete(requestCode);
			List<Fragment> fragments = getChildFragmentManager().getFragments();
			if (fragments != null)
			{
				for (Fragment fragment : fragments)
				{
					// Fragment keeps Object's identity hashCode, so only the same instance that
					// made the request matches.
					if (fragment.hashCode() == fragmentHashCode)
					{
						fragment.onActivityResult(requestCode, resultCode, data);
						handled = true;
						break;
					}
				}
			}
		}

		// Unmatched codes, or codes whose fragment is gone, fall back to the default handling.
		if (!handled)
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.simple_tabs, container, false);

		tabTitles = new String[] { getResources().getString(R.string.tab_profile_basic), getResources().getString(R.string.tab_profile_coin), getResources().getString(R.string.tab_profile_changepass), getResources().getString(R.string.tab_profile_changeepin) };
		int tabIndex = getArguments().getInt("tab_index");

		this.pagerAdapter = new ProfilePagerAdapter(this, getChildFragmentManager());

		this.viewPager = (ViewPager) root.findViewById(R.id.pager);
		this.viewPager.setAdapter(this.pagerAdapter);
		// With four pages, a limit of 4 keeps every page created, so the page-change listener can
		// reach each page's auth layout.
		this.viewPager.setOffscreenPageLimit(4);

		this.tabIndicator = (TabPageIndicator) root.findViewById(R.id.indicator);
		this.tabIndicator.setViewPager(this.viewPager);
		this.tabIndicator.setCurrentItem(tabIndex);
		// after the first tab is chosen: its pages do not exist yet, so there is no auth layout to reset
		this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

		return root;
	}
}
