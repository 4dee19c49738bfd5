package co.fentelin;

import android.content.DialogInterface;
import android.content.Intent;

final class RedirectLoginListener implements DialogInterface.OnClickListener {
	final Main activity;
	final String redirectPage;

	RedirectLoginListener(Main activity, String redirectPage) {
		this.activity = activity;
		this.redirectPage = redirectPage;
	}
	@Override
	public void onClick(DialogInterface alert, int buttonId) {
		alert.dismiss();
        activity.currentIntent = new Intent(activity, Login.class);
        activity.currentIntent.putExtra("redirect_page", redirectPage); // redirect_page 변수에 해당 프래그먼트별 고유 코드명칭을 넣을 것(main, myoffice 등), 로그인 페이지에서 이 값에 따라 페이지 이동을 조정
        activity.startActivity(activity.currentIntent);
	}
}
