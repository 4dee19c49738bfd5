/*
 * Hosts a ViewPager whose pages come from SudangTabsPagerAdapter on the child fragment manager,
 * one page per entry of titles. With a single title only the first page exists.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;

/**
 * 수당 탭 화면
 */
public final class SudangTabsFragment extends Fragment {

	/**
	 * The pager adapter uses its length as the page count and indexes it for page titles.
	 */
	final static String[] titles = new String[]{ "보너스내역" };

	ViewPager viewPager;
	FragmentPagerAdapter pagerAdapter;

	/*
	 * 화면에 입력될때 호출된다.  
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.simple_tabs, container, false);
        // The child fragment manager keeps the pages nested inside this fragment.
        pagerAdapter = new SudangTabsPagerAdapter(this, getChildFragmentManager());

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        TabPageIndicator indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        // The indicator is hidden but still bound to the pager.
        indicator.setVisibility(View.GONE);
        indicator.setViewPager(viewPager);

		return rootView;
	}

}
