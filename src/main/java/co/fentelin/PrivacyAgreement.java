/*
 * Shows the privacy agreement page in a WebView with JavaScript and zoom enabled; page navigation
 * is left to PrivacyAgreementWebViewClient.
 */
package co.fentelin;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PrivacyAgreement extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState){
	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.privacy_agreement);
		
		WebView view = (WebView) findViewById(R.id.wv);
		view.setFocusable(false);

		
		WebSettings webSettings = view.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);

		view.setWebViewClient(new PrivacyAgreementWebViewClient(this));
		view.loadUrl("http://portal.example/android/privacy_agreement.asp");
		
	}

}
