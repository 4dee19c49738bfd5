package co.fentelin;

import android.webkit.JavascriptInterface;

final class JsBridge {
    JsBridge(BoardRegWebView v) {
        this.webView = v;
    }

    @JavascriptInterface
    public final String getBoardId() {
        return this.webView.boardId;
    }

    @JavascriptInterface
    public final void callAndroid(String resultCode) {
        this.webView.handler.post(new SaveResultRunnable(this, resultCode));
    }

    @JavascriptInterface
    public final void callAndroidAddMedia(String realPath, String path2) {
        this.webView.handler.post(new AddMediaRunnable(this, realPath, path2));
    }

    @JavascriptInterface
    public final void callProgress(String str) {
        this.webView.handler.post(new ProgressRunnable(this));
    }

    final BoardRegWebView webView;
}
