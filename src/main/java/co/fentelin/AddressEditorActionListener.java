/*
 * Turns the keyboard's Done action into a click on the pop-up OK button of AddressMain, so
 * pressing Done submits the entered data the same way a tap does.
 */
package co.fentelin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class AddressEditorActionListener implements TextView.OnEditorActionListener {
	final AddressMain activity;
	
	AddressEditorActionListener(AddressMain activity) {
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:
			activity.findViewById(R.id.btn_pop_ok).performClick(); // 주소록 추가페이지에 입력된 데이터를 처리하는 action(자원 호출)
			return true;
		}
		// Other actions return false so the system handles them as usual.
		return false;
	}
}
