package co.fentelin;

import android.content.DialogInterface;

final class IdMissingDialogListener implements DialogInterface.OnClickListener {
    final FindPasswordClickListener clickListener;

    IdMissingDialogListener(FindPasswordClickListener findpasswordclicklistener) {
        super();
        this.clickListener = findpasswordclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int whichButton) {
        dialoginterface.dismiss();
    }
}
