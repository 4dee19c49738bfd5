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
        this.activity.totalItems = firstVisibleItem;
        this.activity.lastVisibleItem = visibleItemCount;
        // The next page is requested only when the end of a non-empty list is visible and neither
        // hasMore nor isLoading is set, so only one request runs at a time.
        if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0 && !this.activity.hasMore && !this.activity.isLoading) {
            MemberSearch memberSearch = this.activity;
            memberSearch.pageIndex++;
            MemberSearch.loadMembers(memberSearch);
        }
    }
}
