/*
 * Replaces WebView's JavaScript alert and confirm boxes with native AlertDialogs built on the
 * board-registration screen's context. The page's JsResult is handed to small listeners that
 * confirm or cancel it.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BoardRegChromeClient extends WebChromeClient {
    BoardRegChromeClient(BoardRegWebView v) {
        super();
        this.activity = v;
    }

    @Override public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Returning true tells WebView the dialog is handled here, and the page waits until the OK
        // listener confirms the result. setCancelable(false) stops a back press from leaving the
        // result unanswered.
        new AlertDialog.Builder(this.activity.context).setTitle("Alert").setMessage(message).setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result)).setCancelable(false).create().show();
        return true;
    }

    @Override public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // OK confirms and Cancel cancels the result, so the page's confirm() returns true or
        // false.
        new AlertDialog.Builder(this.activity.context).setTitle("확인").setMessage(message).setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result)).setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, result)).setCancelable(false).create().show();
        return true;
    }

    final BoardRegWebView activity;
}
