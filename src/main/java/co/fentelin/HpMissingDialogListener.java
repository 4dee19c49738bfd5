package co.fentelin;

import android.content.DialogInterface;

final class HpMissingDialogListener implements DialogInterface.OnClickListener {
    final FindPasswordClickListener clickListener;

    HpMissingDialogListener(FindPasswordClickListener findpasswordclicklistener) {
        super();
        this.clickListener = findpasswordclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int whichButton) {
        dialoginterface.dismiss();
    }
}
