/*
 * Handles the OK button of ApnExtendFragment by asking for confirmation. Confirming goes to
 * ExtendConfirmListener, which starts the extension request, while cancelling only closes the
 * dialog.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.view.View;

final class ExtendButtonClickListener implements View.OnClickListener {
    final ApnExtendFragment owner;

    ExtendButtonClickListener(ApnExtendFragment fragment) {
        this.owner = fragment;
    }

    public final void onClick(View v) {
        // Only btn_ok is acted on; a click from any other view id returns without effect.
        switch (v.getId()) {
            case R.id.btn_ok:
                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this.owner.getActivity());
                confirmDialog.setTitle(R.string.msg_common_issave);
                confirmDialog.setPositiveButton(R.string.msg_common_ok, new ExtendConfirmListener(this));
                confirmDialog.setNegativeButton(R.string.msg_common_cancel, new ExtendCancelListener(this));
                confirmDialog.show();
                return;
            default:
                return;
        }
    }
}
