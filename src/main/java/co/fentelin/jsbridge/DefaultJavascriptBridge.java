package co.fentelin.jsbridge;

import android.webkit.JavascriptInterface;

import co.fentelin.callback.BridgeCallback;

/**
 * 웹뷰 활성 화면에서 안드로이드 OS 의 기능을 사용하는데 사용하는 브릿지.
 */
public class DefaultJavascriptBridge
{
	/**
	 * Methods below are exposed to page JavaScript and run on a WebView background thread, not the
	 * UI thread.
	 */
	private final BridgeCallback callback;
	public DefaultJavascriptBridge(BridgeCallback bridgeCallback)
	{
		callback = bridgeCallback;
	}

	// region ///////////////////////////// 오류 메세지
	@JavascriptInterface
	public void failJs(String str)
	{
		// The string from the page is ignored.
		callback.onFail();
	}
	// endregion ////////////////////////// 오류 메세지

	// region ///////////////////////////// Callback
	@JavascriptInterface
	public void showJsMsg(String message)
	{
		callback.onMessage(message);
	}

	@JavascriptInterface
	public void jsInvoke(String message)
	{
		callback.onInvoke(message);
	}
	// endregion ////////////////////////// Callback
}
