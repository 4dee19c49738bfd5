package co.fentelin;

import android.widget.AbsListView;

final class AddressScrollListener implements AbsListView.OnScrollListener {
    final AddressMain addressMain;

    AddressScrollListener(AddressMain addressMain) {
        this.addressMain = addressMain;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    // 현재 리스트뷰의 가장 위에 보이는 항목(1번 째 줄) 저장
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 리스트 첫 번째 위치 계산
        addressMain.firstVisibleItem = firstVisibleItem;
        addressMain.visibleItemCount = visibleItemCount;

        // 스크롤 끝 위치 도달 여부 확인
        boolean loadMore =
                firstVisibleItem >= (totalItemCount - visibleItemCount)
                        && totalItemCount != 0;

        // 다음 페이지 정보가 있고 업데이트 중이 아닌경우
        if (loadMore && !addressMain.isLoading && !addressMain.isLastPage) {
            addressMain.startSearch(++addressMain.page);
        }

    }
}
