/*
 * Requests the next page of members when the list is scrolled to its end.
 */
package co.fentelin;

import android.widget.AbsListView;

final class JoinMemberScrollListener implements AbsListView.OnScrollListener {
	final JoinMemberListFragment fragment;
	
	JoinMemberScrollListener(JoinMemberListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
		fragment.firstVisibleItem = firstVisibleItem;
		fragment.visibleItemCount = visibleItemCount;
		// Fires once the last row is visible; for example, with 20 rows and 5 visible it fires at
		// firstVisibleItem 15. The loading and lastPage checks block duplicate or extra requests.
		if(firstVisibleItem >= totalItemCount-visibleItemCount && totalItemCount != 0 && !fragment.loading && !fragment.lastPage){
			fragment.loadPage(++(fragment.page));
        }
	}
}
