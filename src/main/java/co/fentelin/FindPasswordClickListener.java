/*
 * Checks the find-password form when OK is tapped, then either warns about the first empty field
 * or asks for confirmation. Fields are checked in the order id, name, phone, so only one warning
 * shows at a time. When all three are filled, the confirm dialog's OK starts FindPasswordTask
 * through SubmitConfirmListener, and its cancel only closes the dialog.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.view.View;

final class FindPasswordClickListener implements View.OnClickListener {
    final FindPasswordFragment fragment;

    FindPasswordClickListener(FindPasswordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok: {
                // One builder serves whichever dialog the checks below choose.
                AlertDialog.Builder b = new AlertDialog.Builder(this.fragment.getActivity());
                // Only an exactly empty string counts as missing, so a field holding only spaces
                // passes.
                if (this.fragment.idEdit.getText().toString().equals("")) {
                    b.setTitle(R.string.msg_common_alert);
                    b.setMessage(R.string.msg_findpassword_validmissingid);
                    b.setPositiveButton(R.string.msg_common_ok, new IdMissingDialogListener(this));
                    b.show();
                } else if (this.fragment.nameEdit.getText().toString().equals("")) {
                    b.setTitle(R.string.msg_common_alert);
                    b.setMessage(R.string.msg_findpassword_validmissingname);
                    b.setPositiveButton(R.string.msg_common_ok, new NameMissingDialogListener(this));
                    b.show();
                } else if (this.fragment.hpEdit.getText().toString().equals("")) {
                    b.setTitle(R.string.msg_common_alert);
                    b.setMessage(R.string.msg_findpassword_validmissinghp);
                    b.setPositiveButton(R.string.msg_common_ok, new HpMissingDialogListener(this));
                    b.show();
                } else {
                    b.setTitle(R.string.msg_common_confirm);
                    b.setMessage(R.string.msg_findpassword_submit);
                    b.setPositiveButton(R.string.msg_common_ok, new SubmitConfirmListener(this));
                    b.setNegativeButton(R.string.msg_common_cancel, new SubmitCancelListener(this));
                    b.show();
                }
                break;
            }
        }
    }
}
