package co.fentelin;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

final class TodayNotClickListener implements View.OnClickListener {
	final StoragePopupTask task;
	final PopupWindow popupWindow;

	TodayNotClickListener(StoragePopupTask task, PopupWindow popupWindow) {
		this.task = task;
		this.popupWindow = popupWindow;
	}
	@Override
	public void onClick(View v) {
		SharedPreferences pref = task.activity.getSharedPreferences("appConfig", 0); // 어플 내 환경설정 정보를 사용하기 위해 pref 변수 선언
    	SharedPreferences.Editor editor = pref.edit();
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	Date dateObject = new Date(); // 오늘날짜 기록을 위해 생성한 객체
    	editor.putString("exprDt", dateFormat.format(dateObject)); // 저장소 만료 알림창 노출 시 [오늘동안 그만보기] 버튼 클릭시 오늘 연도-월-일을 공통변수로 저장, 추후 다시 로그인 시 다시 이 날짜의 경우는 표시하지 않도록 처리
    	editor.commit();
    	this.popupWindow.dismiss();
    	task.activity.refreshBottomStorage();
	}
}
