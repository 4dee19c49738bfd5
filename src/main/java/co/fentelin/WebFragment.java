/*
 * Shows a web dashboard page in a WebView with JavaScript, DOM storage and database storage on,
 * pinch zoom without on-screen controls, and the page fitted to the screen width. Links stay
 * inside the view through InAppWebViewClient. On destroy, the root view goes to ViewUtil.release
 * before the fragment's own teardown runs.
 */
package co.fentelin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebFragment extends Fragment {
    View rootView;
    WebView webView;

    @SuppressLint(value={"SetJavaScriptEnabled"})
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.mobile_web_fragment, container, false);

        this.webView = (WebView) rootView.findViewById(R.id.wv);
        android.webkit.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        this.webView.getSettings().setDisplayZoomControls(false);
        // Overview mode with a wide viewport zooms out so a page laid out wider than the screen
        // fits its width.
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setWebViewClient(new InAppWebViewClient(this));
        this.webView.loadUrl("http://service.example/android/wv_dashboard.asp");
        return rootView;
    }

    @Override
    public final void onDestroy() {
        ViewUtil.release(this.rootView);
        System.gc();
        super.onDestroy();
    }
}
