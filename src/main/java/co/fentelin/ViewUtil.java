package co.fentelin;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Frees what a closed screen holds.
 */
final class ViewUtil {
	/** Stops and destroys every WebView under root. */
	static void release(View root) {
		if (root instanceof WebView) {
			WebView webView = (WebView) root;
			webView.stopLoading();
			if (webView.getParent() instanceof ViewGroup) {
				((ViewGroup) webView.getParent()).removeView(webView);
			}
			webView.destroy();
		} else if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				release(group.getChildAt(i));
			}
		}
	}
}
