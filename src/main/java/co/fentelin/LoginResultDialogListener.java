/*
 * Runs when the user closes the login-success alert. It hides the soft keyboard, opens Main at the
 * fragment position chosen by the login screen's redirectPage, then finishes the login activity.
 */
package co.fentelin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

final class LoginResultDialogListener implements DialogInterface.OnClickListener {
	final LoginResultHandler handler;
	
	LoginResultDialogListener(LoginResultHandler handler) {
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface alert, int buttonId) {
		InputMethodManager imm = (InputMethodManager)handler.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(handler.activity.pwInput.getWindowToken(), 0); // 입력시 노출된 키보드 제거
		// "main" and any unrecognised value open position 0, and "myoffice" opens position 1. A
		// null redirectPage would throw here before any navigation happens.
		if(handler.activity.redirectPage.equals("main")) {
			handler.activity.intent = new Intent(handler.activity, Main.class);
			handler.activity.intent.putExtra("fragment_pos", 0);
			handler.activity.intent.putExtra("req_loc", "");
			handler.activity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			handler.activity.startActivity(handler.activity.intent);
		} else if(handler.activity.redirectPage.equals("myoffice")) {
			handler.activity.intent = new Intent(handler.activity, Main.class);
			handler.activity.intent.putExtra("fragment_pos", 1);
			handler.activity.intent.putExtra("req_loc", "");
			handler.activity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			handler.activity.startActivity(handler.activity.intent);
		} else {
			handler.activity.intent = new Intent(handler.activity, Main.class);
			handler.activity.intent.putExtra("fragment_pos", 0);
			handler.activity.intent.putExtra("req_loc", "");
			handler.activity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			handler.activity.startActivity(handler.activity.intent);
		}
        // Finishing after startActivity means pressing back from Main does not return to the login
        // form.
        handler.activity.finish();
	}
}
