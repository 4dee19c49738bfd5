package co.fentelin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class MainNavClickListener implements View.OnClickListener {
	final Main activity;

	MainNavClickListener(Main activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Bundle args = new Bundle(); // 매개변수 전달용 객체
		boolean loggedinCheck = ((GlobalUtil)activity.getApplicationContext()).isLoggedIn(); // 회원 로그인 상태를 저장할 변수 선언

    	switch (v.getId()) {
	    	case R.id.wrap_gnb_01:
	    		activity.showFragment(0); // 메인 화면 표시
	    		break;
	    	case R.id.btn_gnb_01:
	    		activity.showFragment(0); // 메인 화면 표시
	    		break;
	    	case R.id.wrap_gnb_02:
	    		args.putString("url", "http://service.example/admin/test_realcoin2.asp");
	    		activity.showFragmentWithArgs(2, args);
	    		break;
	    	case R.id.btn_gnb_02:
	    		args.putString("url", "http://service.example/admin/test_realcoin2.asp");
	    		activity.showFragmentWithArgs(2, args);
	    		break;
			case R.id.wrap_gnb_03:
				activity.showFragment(3);
				break;
	    	case R.id.btn_gnb_03:
	    		activity.showFragment(3);
				break;
	    	case R.id.wrap_gnb_04:
	    		args.putString("url", "http://service.example/sub/comi01_main.asp");
	    		activity.showFragmentWithArgs(4, args);
	    		break;
	    	case R.id.btn_gnb_04:
	    		args.putString("url", "http://service.example/sub/comi01_main.asp");
	    		activity.showFragmentWithArgs(4, args);
	    		break;
	    	case R.id.wrap_gnb_05:
	    		if(loggedinCheck) {
	    			activity.showFragment(1); // 마이오피스 화면 표시
	    		} else {
	    			activity.showLoginDialog("myoffice"); // 회원로그인 상태가 아니면 로그인 유도를 위한 다이얼로그를 보여줌
	    		}
	    		break;
	    	case R.id.btn_gnb_05:
	    		if(loggedinCheck) {
	    			activity.showFragment(1); // 마이오피스 화면 표시
	    		} else {
	    			activity.showLoginDialog("myoffice"); // 회원로그인 상태가 아니면 로그인 유도를 위한 다이얼로그를 보여줌
	    		}
	    		break;
	    	case R.id.btn_logout:
	    		if(((GlobalUtil)(activity.getApplicationContext())).isLoggedIn()) { // 로그인 상태면 로그아웃 진행
	    			activity.showLogoutDialog();
	    		} else {
	    			activity.currentIntent = new Intent(activity, Login.class);
	    			activity.currentIntent.putExtra("redirect_page", "main"); // 로그인 버튼을 눌렀을 때 아이디 비밀번호를 기입해서 처리하고 로그인 되었을 경우 로그인 액티비티를 종료해서 메인 화면의 프래그먼트로 이동하도록 유도
	    			activity.currentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    			activity.startActivity(activity.currentIntent);

	    		}
	    		break;
    	}
	}
}
