package co.fentelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

/**
 * Stores the ringing caller's number under incomingCallNum in appConfig; Main clears it on create.
 */
public class MotcPhoneNumReceiver extends BroadcastReceiver {
    private static String lastCallState = null;
    String prefsName = "appConfig";
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("MOTC LISTENER " + intent.getAction());
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        // The state is static because each broadcast gets a new receiver instance. Repeated
        // broadcasts of the same state are ignored, unless they carry the caller's number.
        if (state.equals(lastCallState) && intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) == null)
            return;

        lastCallState = state;
        if(TelephonyManager.EXTRA_STATE_RINGING.equals(state)) { //전화벨 울림
            String number=intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor e = prefs.edit();
            e.putString("incomingCallNum", number);
            e.commit();
        }

    }

}
