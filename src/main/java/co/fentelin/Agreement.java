/*
 * Shows the server-hosted agreement page in a WebView, with JavaScript and zoom controls enabled
 * and a custom client attached.
 */
package co.fentelin;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Agreement extends Activity {	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.agreement);
		
		WebView wv = (WebView)findViewById(R.id.wv);
		// Keeps the WebView from taking focus.
		wv.setFocusable(false);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.setWebViewClient(new AgreementWebViewClient(this));
		wv.loadUrl("http://service.example/android/agreement.asp");
	}
	
}
