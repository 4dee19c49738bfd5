/*
 * Infinite-scroll trigger for BoardListFragment. On each scroll callback it copies the visible
 * range to the fragment and, once the last rows are on screen, requests the next page unless a
 * load is running or the last page was reached.
 */
package co.fentelin;

import android.widget.AbsListView;

final class BoardListScrollListener implements AbsListView.OnScrollListener {
	final BoardListFragment owner;

	BoardListScrollListener(BoardListFragment parent) {
		owner = parent;
	}

	public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.unusedIndex = firstVisibleItem;
		owner.unusedCount = visibleItemCount;
		// Example: with 20 rows and 8 visible, the end is reached once firstVisibleItem is 12 or
		// more; a totalItemCount of 0 is skipped, so an empty list never starts paging.
		if (firstVisibleItem >= totalItemCount - visibleItemCount) {
			if (totalItemCount != 0) {
				if (!owner.loading) {
					if (!owner.lastPage) {
						// The pre-increment updates the fragment's counter before the call, so the
						// stored page always equals the page last requested.
						owner.loadPage(++owner.page); // loads next page when scrolling down
					}
				}
			}
		}
	}

	public final void onScrollStateChanged(AbsListView listView, int scrollState) {
	}
}
