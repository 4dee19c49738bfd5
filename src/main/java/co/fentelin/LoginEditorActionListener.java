/*
 * Makes the keyboard's Done action on the login screen trigger the login button's click handler,
 * so validation and login run exactly as they do for a tap.
 */
package co.fentelin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final Login activity;
	
	LoginEditorActionListener(Login activity) {
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:
			activity.findViewById(R.id.btn_login).performClick(); // 로그인 버튼을 클릭한 것과 동일한 효과(자원호출)
			return true;
		}
		return false;
	}
}
