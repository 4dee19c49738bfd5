/*
 * Web client for ViewCoinSise that keeps every link inside the same WebView and reports load
 * errors as a toast; page start and finish only defer to the base class.
 */
package co.fentelin;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class CoinSiseWebViewClient extends WebViewClient {
	final ViewCoinSise activity;

	CoinSiseWebViewClient(ViewCoinSise myActivity) {
		super();
		activity = myActivity;
	}

	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
	}

	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
	}

	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
		// The toast adds the platform's error description to a fixed load-error label.
		Toast.makeText(activity, "로딩오류" + description, Toast.LENGTH_SHORT).show();
	}

	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Loading here and returning true keeps navigation in this WebView instead of handing the
		// link to another app.
		webView.loadUrl(url);
		return true;
	}

}
