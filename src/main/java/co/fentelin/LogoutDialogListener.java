/*
 * Confirms logout. It dismisses the dialog, closes the sliding menu if it is open, asks the
 * application to log out, restarts Main at fragment 0, and shows a toast.
 */
package co.fentelin;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class LogoutDialogListener implements DialogInterface.OnClickListener {
	final Main activity;

	LogoutDialogListener(Main activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface alert, int whichButton) {
		alert.dismiss();

		if(activity.menu.isMenuShowing()) {
    		activity.menu.toggle();
    	}
		
		((GlobalUtil)(activity.getApplicationContext())).logout();

		/* 로그아웃 처리를 종료하고 나면 메인 화면 표시를 위해 페이지 초기화함 */
		activity.currentIntent = new Intent(activity, Main.class);
		activity.currentIntent.putExtra("redirect_page", "main");
		activity.currentIntent.putExtra("fragment_pos", 0);
		activity.currentIntent.putExtra("req_loc", "");
    	// CLEAR_TOP together with SINGLE_TOP brings back the existing Main instead of stacking a
    	// new copy, so Main receives these extras as a new intent.
    	activity.currentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	activity.startActivity(activity.currentIntent);
    	Toast.makeText(activity, R.string.msg_common_logoutok, Toast.LENGTH_SHORT).show();
	}
}
