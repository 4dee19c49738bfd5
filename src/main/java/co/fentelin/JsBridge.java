package co.fentelin;

final class JsBridge {
    JsBridge(BoardRegWebView v) {
        this.webView = v;
    }

    public final void callAndroid(String resultCode) {
        this.webView.uiHandler.post(new SaveResultRunnable(this, resultCode));
    }

    public final void callAndroidAddMedia(String realPath, String path2) {
        this.webView.uiHandler.post(new AddMediaRunnable(this, realPath, path2));
    }

    public final void callProgress(String str) {
        this.webView.uiHandler.post(new ProgressRunnable(this));
    }

    final BoardRegWebView webView;
}
