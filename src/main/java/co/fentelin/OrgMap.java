/*
 * Shows an organisation chart as a web page, built from the signed-in member stored in the
 * "appConfig" preferences and the chart type passed in the launching intent. onCreate sets up the
 * WebView and makes the first load. A result with request code 1 carries new search filters; it
 * replaces the fields and loadPage runs again with them. The back key steps back through the
 * WebView history before it closes the screen.
 */
package co.fentelin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class OrgMap extends Activity{
	View.OnClickListener clickListener = new OrgMapClickListener(this);
	WebView webView;
	ProgressDialog progressDialog;

	/**
	 * Chart type from the "ORG_GUBUN" extra; onCreate compares it with "0", "1" and "2" and sends
	 * it to the page as s_stat.
	 */
	String gubun;
	String memId="", memNo="", memName = "";
	String dno = "";
	String dname = "";
	String sdate = "";
	String edate = "";
	String stype = "";
	String scope = "";
	/**
	 * Starts at "5" and is sent as s_Level until a search result replaces it.
	 */
	String level = "5";
	
	/**
	 * Builds the query string from the member number, selected member, date range, level and chart
	 * type, then loads it. Values are appended as they stand. With memNo "100", gubun "0" and the
	 * other fields at their defaults, the query is
	 * "?my_dno=100&s_no=&sdate=&edate=&s_Level=5&s_stat=0". dname, stype and scope are kept in
	 * fields but are not part of the URL.
	 */
	private void loadPage(){
		String strUrl = "";
		strUrl += "?my_dno="+ memNo;
		strUrl += "&s_no=" + dno;
		strUrl += "&sdate=" + sdate;
		strUrl += "&edate=" + edate;
		strUrl += "&s_Level=" + level;
		strUrl += "&s_stat=" + gubun;
		webView.loadUrl("http://portal.example/android/box_make.asp"+strUrl);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// Every filter field is overwritten by the returned extras, so the next loadPage
				// uses only the values from this result.
				dno = data.getStringExtra("dno");
				dname = data.getStringExtra("dname");
				sdate = data.getStringExtra("sdate");
				edate = data.getStringExtra("edate");
				stype = data.getStringExtra("stype");
				scope = data.getStringExtra("scope");
				level = data.getStringExtra("level");
				
				loadPage();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is added, so this
		// call comes before super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		// View Settings
		setContentView(R.layout.org_map);

		SharedPreferences sp = getSharedPreferences("appConfig", Activity.MODE_PRIVATE);
		memId = sp.getString("mem_id", "");
		memNo = sp.getString("mem_no", "");
		memName = sp.getString("mem_name", "");	
		Intent intent = getIntent();
		
		
		gubun = intent.getStringExtra("ORG_GUBUN");
		
		TextView title = (TextView) findViewById(R.id.title);
		// Each known chart type sets its own title and search type. The scope is "child" in every
		// case. Any other value leaves the layout's title and an empty stype.
		if ( gubun.equals("0")){
			title.setText("후원조직표");
			stype = "s2";
			scope = "child";
		}else if ( gubun.equals("1")){
			title.setText(R.string.title_office_menu4);	
			stype = "p2";
			scope = "child";
		}else if ( gubun.equals("2")){
			title.setText("1:1조직도");
			stype = "S2";
			scope = "child";
		}
		findViewById(R.id.btn_back).setOnClickListener(clickListener);
		findViewById(R.id.btn_search).setOnClickListener(clickListener);

		webView = (WebView) findViewById(R.id.wvPG);	
		// A zero colour value is fully transparent, so the layout behind the WebView shows
		// through.
		webView.setBackgroundColor(0x00);
		webView.setFocusable(false);
		webView.setFocusableInTouchMode(true);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setSupportMultipleWindows(true);
		webView.setVerticalScrollbarOverlay(true);
		
		webView.setWebViewClient(new OrgMapWebViewClient(this));
		webView.setWebChromeClient(new OrgMapChromeClient(this));
		
		// The first load uses the preference values and the default filters, because no search has
		// run yet.
		loadPage();

	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("로딩중입니다.");
			progressDialog.setOnCancelListener(new OrgMapCancelListener(this));
			dialog = progressDialog;
			break;
		}
		return dialog;
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int action = event.getAction();

		if (action == KeyEvent.ACTION_DOWN) {
			switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// Back goes to the previous page while the WebView has history. With no history
				// left, the activity closes. Every key, including non-back keys, is reported as
				// handled.
				if(webView.canGoBack()){
					webView.goBack();
					return true;
				}
				finish();
				return true;
			}
		}
		return true;
	}
	
}
