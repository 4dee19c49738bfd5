package co.fentelin;

import android.content.DialogInterface;

final class NameMissingDialogListener implements DialogInterface.OnClickListener {
    final FindPasswordClickListener clickListener;

    NameMissingDialogListener(FindPasswordClickListener findpasswordclicklistener) {
        super();
        this.clickListener = findpasswordclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int whichButton) {
        dialoginterface.dismiss();
    }
}
