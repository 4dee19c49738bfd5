/*
 * Write-button handler for the board list: it starts BoardRegWebView in "insert" mode for the
 * board id held in CommunityFragment's static currentBoardId, keeping the intent on the fragment.
 */
package co.fentelin;

import android.content.Intent;
import android.view.View;

/** 글쓰기 버튼: 보고 있는 게시판의 글쓰기 페이지를 연다 */
final class BoardRegClickListener implements View.OnClickListener {
    final BoardListFragment fragment;

    BoardRegClickListener(BoardListFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        fragment.intent = new Intent(fragment.getActivity(), BoardRegWebView.class);
        fragment.intent.putExtra("board_id", CommunityFragment.currentBoardId);
        fragment.intent.putExtra("mode", "insert");
        fragment.startActivity(fragment.intent);
    }
}
