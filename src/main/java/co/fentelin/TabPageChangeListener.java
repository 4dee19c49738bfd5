/*
 * When a profile page other than the first is selected, sets that page's auth layout back to its
 * first tab, clears it and re-enables its controls. Page 0 is left untouched, and the scroll
 * callbacks do nothing.
 */
package co.fentelin;

import android.support.v4.view.ViewPager;

import co.fentelin.subview.CommonAuthLayout;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final ProfileTabsFragment	tabsFragment;

	TabPageChangeListener(ProfileTabsFragment tabsFragment)
	{
		this.tabsFragment = tabsFragment;
	}

	@Override
	public final void onPageSelected(int position)
	{
		if (position > 0)
		{
			// The page must already be in pageFragments with its authLayout built; otherwise get
			// returns null and the next line fails.
			MemberInfoFragment fragment = this.tabsFragment.pageFragments.get(position);
			CommonAuthLayout authLayout = fragment.authLayout;
			authLayout.tabHost.setCurrentTab(0);
			authLayout.reset();
			authLayout.setControlsEnabled(true);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}
}
