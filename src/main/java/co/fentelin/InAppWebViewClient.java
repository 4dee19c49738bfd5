/*
 * Keeps each link clicked in the fragment's WebView inside that same view by loading the URL
 * itself and reporting the load as handled.
 */
package co.fentelin;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InAppWebViewClient extends
        WebViewClient {
    final WebFragment fragment;

    InAppWebViewClient(WebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);

        return true;
    }
}
