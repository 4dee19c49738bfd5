/*
 * Handles a tap on a member search result by sending the chosen member's uid, number and name back
 * to the calling activity as the result and closing the search screen. In search type S, a member
 * whose cnt is 2 or more is refused with a dialog, and the screen stays open.
 */
package co.fentelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MemberSearchItemClickListener implements AdapterView.OnItemClickListener {
    final MemberSearch activity;

    MemberSearchItemClickListener(MemberSearch activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Recorded before the checks, so selectedPosition is set even when the selection is
        // refused.
        this.activity.selectedPosition = position;
        try {
            String d_uid = this.activity.members.get(position).uid;
            String d_name = this.activity.members.get(position).nameH;
            String d_no = this.activity.members.get(position).no;
            int mem_cnt = this.activity.members.get(position).cnt;
            // For example, type S with cnt 2 shows the dialog. Type S with cnt 1, or any other
            // search type, returns the result.
            if (this.activity.searchType.equals("S") && mem_cnt >= 2) {
                AlertDialog.Builder d = new AlertDialog.Builder(this.activity);
                d.setMessage("라인이 꽉찼습니다");
                d.setPositiveButton("닫기", null);
                d.show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("d_uid", d_uid);
                intent.putExtra("d_no", d_no);
                intent.putExtra("d_name_h", d_name);
                // The caller receives d_uid, d_no and d_name_h in the result intent.
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            }
        } catch (Exception e) {
            // Any exception, such as a position outside members, is only logged, and the screen
            // stays open.
            e.printStackTrace();
        }
    }
}
