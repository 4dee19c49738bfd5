/*
 * Keeps link navigation inside the web view and ties OrgMap's dialog with id 0 to each load: shown
 * when a page starts, dismissed when it finishes or fails, with a toast carrying the error
 * description on failure.
 */
package co.fentelin;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class OrgMapWebViewClient extends WebViewClient {

    final OrgMap activity;

    OrgMapWebViewClient(OrgMap orgMap) {
        super();
        activity = orgMap;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Dismisses only while the dialog is on screen, for example when an error already closed
        // it before the page finished.
        if (activity.progressDialog.isShowing()) {
            activity.dismissDialog(0);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showDialog(0);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (activity.progressDialog.isShowing()) {
            activity.dismissDialog(0);
        }
        Toast.makeText(activity, "로딩오류" + description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this view instead of handing
        // it elsewhere.
        view.loadUrl(url);
        return true;
    }
}
