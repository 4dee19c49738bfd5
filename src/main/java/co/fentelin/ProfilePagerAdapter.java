/*
 * Supplies the profile tab pages: one MemberInfoFragment per title in
 * ProfileTabsFragment.tabTitles, each given its page index as the "gubun" argument. getItem also
 * records each new page in the tabs fragment's pageFragments map, where the page-change listener
 * looks it up.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class ProfilePagerAdapter extends FragmentPagerAdapter
{
	final ProfileTabsFragment	tabsFragment;

	public ProfilePagerAdapter(ProfileTabsFragment tabsFragment, FragmentManager fm)
	{
		super(fm);
		this.tabsFragment = tabsFragment;
	}

	@Override
	public final int getCount()
	{
		// tabTitles is static and must be set before the pager asks for a count; onCreateView
		// fills it before calling setAdapter.
		return ProfileTabsFragment.tabTitles.length;
	}

	@Override
	public final Fragment getItem(int position)
	{
		Bundle args = new Bundle();
		args.putInt("gubun", position);

		MemberInfoFragment fragment = new MemberInfoFragment();
		this.tabsFragment.pageFragments.put(position, fragment);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public final int getItemPosition(Object object)
	{
		// POSITION_NONE makes the pager treat every page as removed on a data change, so pages are
		// rebuilt through getItem.
		return POSITION_NONE;
	}

	@Override
	public final CharSequence getPageTitle(int position)
	{
		// The modulo keeps the index in range: with four titles, position 5 maps to title 1.
		return ProfileTabsFragment.tabTitles[position % ProfileTabsFragment.tabTitles.length];
	}
}
