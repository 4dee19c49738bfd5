/*
 * Keeps every link tapped on the agreement page inside this web view, loading it there and
 * reporting it as handled.
 */
package co.fentelin;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AgreementWebViewClient extends WebViewClient {
    final Agreement agreement;

	AgreementWebViewClient(Agreement agreement) {
		this.agreement = agreement;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}
}
