/*
 * Click listener for the alert dialog's OK button; it confirms the pending JsResult so the page's
 * alert() call returns.
 */
package co.fentelin;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {
    JsAlertOkListener(BoardRegChromeClient c, JsResult jr) {
        this.chromeClient = c;
        this.jsResult = jr;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.jsResult.confirm();
    }

    final BoardRegChromeClient chromeClient;
    final JsResult jsResult;
}
