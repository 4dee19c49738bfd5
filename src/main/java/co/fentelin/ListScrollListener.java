package co.fentelin;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final CoinListFragment outer;

    ListScrollListener(final CoinListFragment _outer) {
        this.outer = _outer;
    }

    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        this.outer.firstVisibleItem = firstVisibleItem;
        this.outer.visibleItemCount = visibleItemCount;
        if (firstVisibleItem >= (totalItemCount - visibleItemCount) && totalItemCount != 0 && !this.outer.loading && !this.outer.lastPage) {
            this.outer.loadPage(++this.outer.page);
        }
    }

    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }
}
