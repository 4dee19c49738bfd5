/*
 * Sends each of the two dashboard buttons to another screen through Main.showFragmentWithArgs,
 * passing tab_index 0 in the arguments Bundle.
 */
package co.fentelin;

import android.os.Bundle;
import android.view.View;

/**
 * 대시보드 버튼 클릭 이벤트 처리.
 *
 * @see DashboardFragment
 */
final class DashboardClickListener implements View.OnClickListener {
	final DashboardFragment fragment;

	DashboardClickListener(DashboardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the fragment to be hosted by Main; any other host throws
		// ClassCastException.
		final Main activity = (Main)fragment.getActivity();
		Bundle args = new Bundle();
		// Clicks from other view ids match no case and do nothing.
		switch (v.getId()) {
		case R.id.btn_main_01: {
			args.putInt("tab_index", 0);
			activity.showFragmentWithArgs(29, args);
			break;
		}
		case R.id.btn_main_02: {
			args.putInt("tab_index", 0);
			activity.showFragmentWithArgs(31, args);
			break;
		}
		}
	}
}
