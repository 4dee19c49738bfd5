/*
 * Touch listener for the agreement WebView that stops ancestor views from intercepting its
 * gestures.
 */
package co.fentelin;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

final class WebViewTouchListener
		implements View.OnTouchListener
{
	final MemberJoinFragment fragment;
	
	WebViewTouchListener( MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public final boolean onTouch(View view, MotionEvent event)
	{
		((WebView) view).requestDisallowInterceptTouchEvent(true);
		// Returning false leaves the event unconsumed, so the WebView still scrolls and handles
		// the touch as usual.
		return false;
	}
}
