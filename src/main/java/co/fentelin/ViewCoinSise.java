/*
 * Shows a fixed page in a WebView with JavaScript enabled, routing page and browser-chrome events
 * to CoinSiseWebViewClient and CoinSiseChromeClient.
 */
package co.fentelin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The coin price page in a WebView.
 */
public class ViewCoinSise extends Activity {
	WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_web_fragment);
		webView = (WebView) findViewById(R.id.wv);
		webView.getSettings().setJavaScriptEnabled(true);
		// Both clients are set before loadUrl, so the first load already goes through them.
		webView.setWebViewClient(new CoinSiseWebViewClient(this));
		webView.setWebChromeClient(new CoinSiseChromeClient(this));
		webView.loadUrl("http://service.example/admin/test_realcoin2.asp");
	}
}
