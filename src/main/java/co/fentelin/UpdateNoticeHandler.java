/*
 * Shows Intro's update notice for any message it receives, ignoring the message contents. The
 * notice has a fixed text and a single confirm button handled by MarketOpenListener.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class UpdateNoticeHandler
		extends Handler
{
	final Intro activity;
	
	UpdateNoticeHandler( Intro activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.app_name);
		builder.setMessage("새로운 업데이트가 있습니다.\n플레이스토어에서 업데이트해 주시기 바랍니다.");
		builder.setPositiveButton("확인", new MarketOpenListener(this));
		// No negative button is set, so the one button action opens the store and finishes Intro.
		builder.show();
	}
}
