/*
 * Dispatches clicks on the login screen. Login validates both fields, shows loading dialog 0 and
 * runs the login on a worker thread. Join, find-password and find-epin each start another activity
 * with flags that reuse an existing instance on the stack.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	final Login activity;
	
	LoginClickListener(Login activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// Both fields must be non-empty. Otherwise an alert names the missing field, checking
			// the id first, so when both are empty only the id message appears.
			if(!activity.idInput.getText().toString().equals("") && !activity.pwInput.getText().toString().equals("")) {
				activity.showDialog(0); // 로그인 버튼 클릭시 아이디, 비밀번호 유효성 검사후 0번쪽 다이얼로그 보여줌(로딩바 이미지 표시)
				
				// The network login runs off the UI thread, and LoginRunnable posts its result
				// back through the activity's handler.
				Thread thread = new Thread(new LoginRunnable(this));
				thread.start();
			} else {
				// 데이터 입력값 유효성 검사 수행
				AlertDialog.Builder alert_dio = new AlertDialog.Builder(activity);
				alert_dio.setTitle(R.string.msg_common_alert);
				if(activity.idInput.getText().toString().equals("")) {
					alert_dio.setMessage(R.string.msg_login_validmissingid);
				} else {
					alert_dio.setMessage(R.string.msg_login_validmissingpw);
				}
				alert_dio.setPositiveButton(R.string.msg_common_close, null);
				alert_dio.show(); // [닫기] 버튼만 있는 다이얼로그 팝업을 보여줌(값 체크 요망)
			}
			break;
		case R.id.btn_join:
			activity.intent = new Intent(activity, Main.class);
			activity.intent.putExtra("fragment_pos", 27);
			activity.intent.putExtra("req_loc", "login");
			activity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(activity.intent);
			break;
		case R.id.btn_find_password:
			activity.intent = new Intent(activity, FindPasswordActivity.class);
			// The two find buttons open the same activity and differ only in the gubun extra, 1 or
			// 2.
			activity.intent.putExtra("gubun", "1");
			activity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(activity.intent);
			break;
		case R.id.btn_find_epin:
			activity.intent = new Intent(activity, FindPasswordActivity.class);
			activity.intent.putExtra("gubun", "2");
			activity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(activity.intent);
			break;
		}
	}
}
