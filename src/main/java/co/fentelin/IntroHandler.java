/*
 * Counts download-completion messages for Intro and calls onImagesDownloaded once the count
 * reaches imageCount.
 */
package co.fentelin;

import android.os.Handler;
import android.os.Message;

final class IntroHandler
		extends Handler
{
	final Intro activity;
	
	IntroHandler( Intro activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message message)
	{
		// This is a pre-increment: with imageCount 3 the third message fires, and later messages
		// pass the count and never fire again.
		if (activity.imageCount == ++activity.downloadedCount)
		{
			Intro.onImagesDownloaded(activity);
		}
	}
}
