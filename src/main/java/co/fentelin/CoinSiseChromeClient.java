/*
 * Chrome client for ViewCoinSise that keeps the activity and receives page progress updates
 * without acting on them.
 */
package co.fentelin;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CoinSiseChromeClient extends WebChromeClient {
	final ViewCoinSise activity;

	CoinSiseChromeClient(ViewCoinSise myActivity) {
		super();
		activity = myActivity;
	}

	public final void onProgressChanged(WebView webView, int value) {
	}

}
