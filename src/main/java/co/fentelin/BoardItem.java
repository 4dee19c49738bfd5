/*
 * Plain row holder for BoardListFragment's list. It stores the owning fragment and eight strings
 * exactly as passed, so counts such as hit and commentCnt stay text and are not parsed here.
 */
package co.fentelin;

final class BoardItem {
    final BoardListFragment fragment;
    String boardIdx;
    String boardGubun;
    String title;
    String regDate;
    String listImg;
    String hit;
    String commentCnt;
    String viewYn;

    BoardItem(BoardListFragment fragment, String boardIdx, String boardGubun, String title, String regDate, String listImg, String hit, String commentCnt, String viewYn) {
        this.fragment = fragment;
        this.boardIdx = boardIdx;
        this.boardGubun = boardGubun;
        this.title = title;
        this.regDate = regDate;
        this.listImg = listImg;
        this.hit = hit;
        this.commentCnt = commentCnt;
        this.viewYn = viewYn;
    }
}
