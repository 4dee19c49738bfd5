package co.fentelin;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class LoginResultHandler extends Handler {
	final Login activity;
	
	LoginResultHandler(Login activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			String[] resMultiple = (String[])msg.obj;
			String rescode = resMultiple[0];
			String resmsg = resMultiple[1];
			try {
		        if(rescode.equals("0000")) { // 정상적으로 로그인이 수행된 경우 결과메시지 팝업 표시(바로 다음페이지로 redirect하므로 dismissDialog 호출없음)
		        	AlertDialog.Builder alert_dio = new AlertDialog.Builder(activity);
		        	alert_dio.setTitle(R.string.msg_login_resultalerttitleok);
		        	alert_dio.setMessage(R.string.msg_login_resultok);
		        	alert_dio.setPositiveButton(R.string.msg_common_close, new LoginResultDialogListener(this));
		        	alert_dio.show();
		        } else { // 정상적으로 로그인이 수행되지 못한 경우 결과메시지 팝업 표시
		        	activity.dismissDialog(0); // 서버처리가 완료된 후 진행했던 show()한 0번 로딩바 다이얼로그 클로즈
		        	AlertDialog.Builder alert_dio = new AlertDialog.Builder(activity);
		        	alert_dio.setTitle(R.string.msg_login_resultalerttitlefail);
		        	alert_dio.setMessage(resmsg);
		        	alert_dio.setPositiveButton(R.string.msg_common_close, null);
		        	alert_dio.show(); // [닫기] 버튼만 있는 다이얼로그 팝업을 보여줌(값 체크 요망)
		        }
			} catch (Exception e) { e.printStackTrace(); }
		}
	}
}
