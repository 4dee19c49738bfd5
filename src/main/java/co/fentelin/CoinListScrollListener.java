/*
 * Infinite-scroll trigger for CoinListFragment. It copies the visible range to the fragment and,
 * when the bottom rows are visible, pre-increments the page and loads it. It skips this while a
 * load runs, after the last page, or while the list is empty.
 */
package co.fentelin;

import android.widget.AbsListView;

final class CoinListScrollListener implements AbsListView.OnScrollListener {
    final CoinListFragment fragment;

    CoinListScrollListener(final CoinListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        this.fragment.firstVisibleItem = firstVisibleItem;
        this.fragment.visibleItemCount = visibleItemCount;
        // Example: with 30 rows and 10 visible, the next page loads once firstVisibleItem reaches
        // 20.
        if (firstVisibleItem >= (totalItemCount - visibleItemCount) && totalItemCount != 0 && !this.fragment.loading && !this.fragment.lastPage) {
            this.fragment.loadPage(++this.fragment.page);
        }
    }

    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }
}
