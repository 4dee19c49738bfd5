/*
 * Shows the page from the "url" argument in a JavaScript-enabled WebView and, while resumed, acts
 * as Main's back-press handler. onResume registers it and onPause clears it, so Back reaches
 * refresh only while this screen is active. refresh steps back through the WebView history and
 * hands Back to the activity once the history is empty.
 */
package co.fentelin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class MobileWebFragment extends Fragment implements Refreshable {
	View rootView;
	WebView webView;
	Main mainActivity;
	String url;

	public final void refresh() {
		if (webView.canGoBack())
			webView.goBack();
		else {
			// The registration is removed before onBackPressed, so this press runs with no
			// fragment handler set.
			mainActivity.setBackPressHandler(null);
			mainActivity.onBackPressed();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mobile_web_fragment, container, false);
		mainActivity = (Main) getActivity();
		// Arguments must carry "url"; it is read once here and loaded only after the WebView
		// settings and client are in place.
		url = getArguments().getString("url");

		webView = (WebView) rootView.findViewById(R.id.wv);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new MobileWebViewClient(this));
		webView.loadUrl(url);

		return rootView;
	}

	public final void onDestroy() {
		ViewUtil.release(rootView);
		System.gc();
		super.onDestroy();
	}

	public final void onPause() {
		super.onPause();
		mainActivity.setBackPressHandler(null);
	}

	public final void onResume() {
		super.onResume();
		mainActivity.setBackPressHandler(this);
	}
}
