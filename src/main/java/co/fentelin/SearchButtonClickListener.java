/*
 * Starts a new member search from the search button. Text shorter than two characters brings up an
 * input error dialog. Otherwise the page index resets to 1, the members list is cleared, loading
 * begins and the keyboard is hidden.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
    final MemberSearch activity;

    SearchButtonClickListener(MemberSearch activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Length counts characters, so a single character is refused and two are accepted.
                if (this.activity.searchEdit.getText().length() < 2) {
                    AlertDialog.Builder d = new AlertDialog.Builder(this.activity);
                    d.setTitle("입력값 오류");
                    d.setMessage("검색어를 두글자 이상 입력해 주세요");
                    d.setPositiveButton("닫기", null);
                    d.show();
                    return;
                }
                this.activity.pageIndex = 1;
                this.activity.members.clear();
                MemberSearch.loadMembers(this.activity);
                this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.searchEdit.getWindowToken(), 0);
                return;
            default:
                return;
        }
    }
}
