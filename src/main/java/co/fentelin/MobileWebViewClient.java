/*
 * Web client for MobileWebFragment that loads every clicked link in the same WebView and returns
 * true, so no other app opens it.
 */
package co.fentelin;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MobileWebViewClient extends WebViewClient {
	final MobileWebFragment fragment;

	MobileWebViewClient(MobileWebFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}
}
