/*
 * Click listener for the confirm dialog's Cancel button; it cancels the pending JsResult so the
 * page's confirm() call returns false.
 */
package co.fentelin;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener {
    JsConfirmCancelListener(BoardRegChromeClient c, JsResult jr) {
        this.chromeClient = c;
        this.jsResult = jr;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.jsResult.cancel();
    }

    final BoardRegChromeClient chromeClient;
    final JsResult jsResult;
}
