/*
 * On the confirm button, closes the dialog and then starts SaveInviteMessageTask.
 */
package co.fentelin;

import android.content.DialogInterface;

// 저장하시겠습니까? 다이얼로그 확인 버튼 눌렀을떄
final class InviteSaveConfirmListener implements android.content.DialogInterface.OnClickListener {
    final InviteFragment fragment;

    InviteSaveConfirmListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The task receives this listener rather than the fragment, and the three nulls fill its
        // varargs parameters.
        new SaveInviteMessageTask(this).execute(null, null, null);
    }
}
