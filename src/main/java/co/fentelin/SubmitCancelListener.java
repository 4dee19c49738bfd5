package co.fentelin;

import android.content.DialogInterface;

final class SubmitCancelListener implements DialogInterface.OnClickListener {
    final FindPasswordClickListener clickListener;

    SubmitCancelListener(FindPasswordClickListener findpasswordclicklistener) {
        super();
        this.clickListener = findpasswordclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int whichButton) {
        dialoginterface.dismiss();
    }
}
