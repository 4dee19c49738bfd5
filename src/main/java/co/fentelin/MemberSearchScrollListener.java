package co.fentelin;

import android.widget.AbsListView;

final class MemberSearchScrollListener implements AbsListView.OnScrollListener {
    final MemberSearch activity;

    MemberSearchScrollListener(MemberSearch activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.activity.firstVisibleItem = firstVisibleItem;
        this.activity.visibleItemCount = visibleItemCount;
        // The next page is requested only when the end of a non-empty list is visible and neither
        // loading nor loaded is set, so only one request runs at a time.
        if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0 && !this.activity.loading && !this.activity.loaded) {
            this.activity.pageIndex++;
            MemberSearch.loadMembers(this.activity);
        }
    }
}
