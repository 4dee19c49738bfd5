/*
 * Background service that turns incoming push messages into a system notification. It returns
 * early when the stored alarm setting is N; otherwise it maps the message type to notification
 * text, and it completes the wakeful intent on both paths. showNotification wakes the screen
 * briefly, builds the notification and, for NOTICE messages, points it at the main screen with the
 * board post to open.
 */
package co.fentelin;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
    private NotificationManager mNotificationManager;
    
	/**
	 * The name given to the superclass labels the worker thread.
	 */
	public GcmIntentService() {
        super("GcmIntentService");
    }
	
	/**
	 * Used to post the delayed release of the wake lock.
	 */
	Handler handler = new ServiceHandler(this);
	
	@Override
    protected void onHandleIntent(Intent intent) {
    	// alarm defaults to empty, so notifications are shown unless the preference is exactly N.
    	SharedPreferences setting = getSharedPreferences("appConfig", Context.MODE_PRIVATE);
    	String alarm = setting.getString("alarm", "");
    	
    	// The wakeful intent is completed on this early path too, so it is released even when
    	// notifications are off.
    	if(alarm.equals("N")) { GcmBroadcastReceiver.completeWakefulIntent(intent); return; }
    	
    	Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // Empty extras produce no notification. Send errors and deletions show a diagnostic text.
        // Regular messages take the title, ticker, body, kind and post index from the extras.
        if(!extras.isEmpty()) {
            if(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                showNotification("", "", "Send error: " + extras.toString(), "", "");
            } else if(GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                showNotification("", "", "Deleted messages on server: " + extras.toString(), "", "");
            } else if(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                showNotification(extras.getString("contentTitle"), extras.getString("tickerText"), extras.getString("message"), extras.getString("noti_gubun"), extras.getString("noti_idx"));
            }
        }
        
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void showNotification(String contentTitle, String tickerText, String contentText, String gubun, String idx) {
    	PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
    	// Turns the screen on at full brightness when acquired. The releaser posted five seconds
    	// later lets the lock go.
    	PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "ShowMeNotificationWakeLock");
    	
    	wakeLock.acquire();

    	WakeLockReleaser releaser = new WakeLockReleaser(this, wakeLock);
    	
    	handler.postDelayed(releaser, 5000);
		
    	SharedPreferences setting = getSharedPreferences("appConfig", Context.MODE_PRIVATE);
    	String mem_gubun = setting.getString("mem_gubun", "");
        
    	PendingIntent contentIntent = null;
    	Intent callbackIntent = null;
    	
    	// Only NOTICE messages get a callback intent, which opens Main with the board id and post
    	// index.
    	if(gubun.equals("NOTICE")) {
    		callbackIntent = new Intent(this, Main.class);
    		callbackIntent.putExtra("notitype", "board");
	    	callbackIntent.putExtra("board_id", gubun);
	    	callbackIntent.putExtra("board_idx", idx);
    	}
    	
    	mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_small_noti)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_large_noti))
				.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE).setSound(RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION))
				.setContentTitle(contentTitle).setTicker(tickerText)
				.setWhen(System.currentTimeMillis()).setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
				.setContentText(contentText).setAutoCancel(true);

    	// FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with request code
    	// 0. Without a callback, an empty intent is wrapped instead.
    	if(callbackIntent != null) { contentIntent = PendingIntent.getActivity(this, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT); } else { contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0); }
    	 	
        mBuilder.setContentIntent(contentIntent);
        // The fixed id 1 means each new message replaces the previous notification instead of
        // adding another.
        mNotificationManager.notify(1, mBuilder.build());
    }
}
