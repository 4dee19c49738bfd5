package co.fentelin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Tab(View Pager)
 */
final class SudangTabsPagerAdapter extends FragmentPagerAdapter {

	final SudangTabsFragment fragment; 
	
	public SudangTabsPagerAdapter(SudangTabsFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	/*
	 * 탭의 개수를 구한다. 
	 */
	@Override
	public int getCount() {
		// Adding titles exposes the positions 1 and 2 handled in getItem.
		return fragment.titles.length;
	}

	/*
	 * 탭을 선택된 경우 띄워주는 화면을 load한다. 
	 */
	@Override
	public Fragment getItem(int position) {
		switch(position) {
		case 0:
			return new SudangSummaryFragment();			// 보너스 내역 
		case 1: 
			return new NujukListFragment();				// 누적내역 
		case 2:
			return new RateFragment();					// 지급환율 
		}
		// Positions outside 0 to 2 get no fragment.
		return null;
	}
	
	/*
	 * 탭의 Position에 따라 자식화면의 타이틀을 반환한다. 
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// The position wraps over the titles: with one title, position 1 maps to titles[0].
		return fragment.titles[position  % fragment.titles.length];
	}

}
