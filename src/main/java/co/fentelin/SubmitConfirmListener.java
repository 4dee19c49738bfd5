package co.fentelin;

import android.content.DialogInterface;

final class SubmitConfirmListener implements DialogInterface.OnClickListener {
    final FindPasswordClickListener clickListener;

    SubmitConfirmListener(FindPasswordClickListener findpasswordclicklistener) {
        super();
        this.clickListener = findpasswordclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface,
                        int whichButton) {
        dialoginterface.dismiss();
        new FindPasswordTask(this.clickListener.fragment).execute(new Void[] {null, null, null});
    }
}
