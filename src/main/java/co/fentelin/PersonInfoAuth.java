/*
 * Runs an identity check page inside a WebView and returns the verified person's details to the
 * caller. The page reports back through a JavaScript object named "PersonAuthResult", which wraps
 * this activity as its BridgeCallback. The page can then trigger onMessage, onInvoke or onFail.
 * onInvoke parses the JSON result and either ends with RESULT_OK and the person's fields, or shows
 * a dialog.
 */
package co.fentelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import co.fentelin.callback.BridgeCallback;
import co.fentelin.jsbridge.DefaultJavascriptBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoAuth extends Activity implements BridgeCallback{

	WebView webView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The progress window feature has to be requested before setContentView.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_info_auth);
		
		webView = (WebView) findViewById(R.id.person_webview);
		webView.setWebViewClient(new PersonInfoAuthWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// The page calls the callback methods through this name, so it has to match the name the
		// page's script uses.
		webView.addJavascriptInterface(new DefaultJavascriptBridge(this), "PersonAuthResult");
		webView.loadUrl("https://portal.example/android/auth/nicePersonAuth.asp");

	}
	@Override
	public final void onMessage(String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);	
		dialog.setTitle(R.string.app_name);
		dialog.setMessage(message);
		dialog.setPositiveButton(R.string.msg_common_confirm, new PersonInfoAuthDismissListener(this));
		dialog.show();
	}
	@Override
	public final void onInvoke(String values) {
		System.out.println(values);
		try {
			JSONObject result = new JSONObject(values);

			// A positive mobileno_dupcnt means the phone number is already registered. The user
			// sees a duplicate warning and no result is set.
			if ( result.getInt("mobileno_dupcnt") > 0){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.msg_valid_title);
				builder.setMessage(R.string.msg_join_validduphp);
				builder.setPositiveButton(R.string.msg_common_close, new PersonInfoAuthCancelListener(this));
				builder.show();
			}else{
				// Each field is read with getString, so a missing key throws JSONException and
				// leads to the retry dialog below.
				Intent intent = new Intent();
				intent.putExtra("name", result.getString("name"));
				intent.putExtra("birthdate", result.getString("birthdate"));
				intent.putExtra("gender", result.getString("gender"));
				intent.putExtra("mobileno", result.getString("mobileno"));
				intent.putExtra("reqseq", result.getString("reqseq"));
				setResult(RESULT_OK, intent);
				finish();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);	
			dialog.setTitle(R.string.app_name);
			dialog.setMessage("인증을 다시 시도하여주십시오.");
			dialog.setPositiveButton(R.string.msg_common_confirm, new PersonInfoAuthExitListener(this));
			dialog.show();
		}

	}
	@Override
	public final void onFail() {
		setResult(RESULT_CANCELED);
		finish();
	}

	
}
