/*
 * Keeps every link opened from the privacy agreement page inside the same web view, loading it
 * there and reporting the URL as handled.
 */
package co.fentelin;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PrivacyAgreementWebViewClient extends WebViewClient {
    final PrivacyAgreement agreement;

    PrivacyAgreementWebViewClient(PrivacyAgreement agreement) {
        this.agreement = agreement;
    }

    @Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
