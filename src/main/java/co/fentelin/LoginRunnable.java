/*
 * Worker-thread body for login. It reads the id, the password and the auto-login checkbox as "Y"
 * or "N", calls the application's login, and sends the returned string array to the activity's
 * handler as message 0.
 */
package co.fentelin;

import android.os.Message;

final class LoginRunnable implements Runnable {
	final LoginClickListener listener;
	
	LoginRunnable(LoginClickListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		GlobalUtil util = (GlobalUtil)listener.activity.getApplicationContext();
		String[] resMultiple = util.login(
				listener.activity.idInput.getText().toString(),
				listener.activity.pwInput.getText().toString(),
				(listener.activity.autoLoginCheckBox.isChecked() ? "Y" : "N")
				);
		Message m = new Message();
		m.what = 0;
		m.obj = resMultiple;
		listener.activity.handler.sendMessage(m);
	}
}
