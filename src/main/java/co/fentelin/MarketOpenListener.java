/*
 * Positive button of the update notice: it opens the store's details page for the app's package
 * and closes Intro.
 */
package co.fentelin;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketOpenListener
		implements DialogInterface.OnClickListener
{
	final UpdateNoticeHandler handler;
	
	MarketOpenListener( UpdateNoticeHandler handler)
	{
		this.handler = handler;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		handler.activity.intent = new Intent("android.intent.action.VIEW");
		// Builds a market-scheme details URI from Intro.packageName; the VIEW intent goes to
		// whatever app handles that scheme.
		handler.activity.intent.setData(Uri.parse(("market://details?id=")+handler.activity.packageName));
		handler.activity.startActivity(handler.activity.intent);
		// Intro is finished right after launching, so returning from the store does not land back
		// on it.
		handler.activity.finish();
	}
}
