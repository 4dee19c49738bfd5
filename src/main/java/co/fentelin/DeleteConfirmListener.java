/*
 * Confirming the delete dialog closes it and starts an InviteDeleteTask, which receives this
 * listener and through it the fragment and file index.
 */
package co.fentelin;

import android.content.DialogInterface;

// 삭제하시겠습니까? 다이얼로그 확인 버튼 눌렀을때
final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final InviteFragment fragment;
    final int fileIndex;

    DeleteConfirmListener(InviteFragment fragment) {
        this.fragment = fragment;
        // Index 1 matches the "_1" suffix given to the local copy of the attachment in the invite
        // folder.
        fileIndex = 1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        InviteDeleteTask task = new InviteDeleteTask(this);
        task.execute(null, null, null);
    }
}
