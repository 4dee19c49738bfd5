/*
 * Object exposed to page JavaScript. getBoardId returns the activity's boardId directly. Each
 * callback method posts a Runnable to the activity's handler, so the work runs on that handler's
 * thread and not on the JavaScript bridge thread.
 */
package co.fentelin;

import android.webkit.JavascriptInterface;

final class JsBridge {
    JsBridge(BoardRegWebView activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final String getBoardId() {
        return this.activity.boardId;
    }

    @JavascriptInterface
    public final void callAndroid(String resultCode) {
        this.activity.handler.post(new SaveResultRunnable(this, resultCode));
    }

    @JavascriptInterface
    public final void callAndroidAddMedia(String realPath, String path2) {
        this.activity.handler.post(new AddMediaRunnable(this, realPath, path2));
    }

    @JavascriptInterface
    public final void callProgress(String str) {
        this.activity.handler.post(new ProgressRunnable(this));
    }

    final BoardRegWebView activity;
}
