/*
 * Reloads the detail list from the fragment's current startDate and endDate when the search button
 * is clicked; clicks from any other view id are ignored.
 */
package co.fentelin;

import android.view.View;

/**
 * 검색 버튼 누른 경우 처리 부분 
 */
final class SudangSearchClickListener implements View.OnClickListener {

	final SudangDetailFragment fragment;
	
	SudangSearchClickListener(SudangDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_search:
			fragment.loadDetailList();
			break;
		}
	}

}
