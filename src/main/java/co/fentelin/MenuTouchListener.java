package co.fentelin;

import android.view.MotionEvent;
import android.view.View;

/**
 * btn_menu / btn_sub_menu of the title bars: lifting the finger opens the slide menu.
 */
final class MenuTouchListener implements View.OnTouchListener {
	final Main activity;

	MenuTouchListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.menu.showMenu();
		}
		return true;
	}
}
