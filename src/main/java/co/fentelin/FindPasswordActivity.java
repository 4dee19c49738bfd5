package co.fentelin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

public class FindPasswordActivity extends FragmentActivity{
	
	Intent intent;
	
	String gubun ="1";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		//요건 필수사항임. 이거하고 나서 화면 구성
		
		setContentView(R.layout.find_passowrd_activity);		//화면 구성. 항상 이거 다음에 findViewById를 넣어줘야 함.
		
		intent = getIntent();
		if(intent.hasExtra("gubun")) {
			gubun = intent.getStringExtra("gubun"); //바로 전 activity에서 넘어온 값을 변수에 저장
		}
		
		findViewById(R.id.btn_back).setOnClickListener(backListener); //특정 클릭 이벤트 주는 법


		final FindPasswordFragment fragment = new FindPasswordFragment();

		Bundle bundle = new Bundle();
		bundle.putString("gubun", gubun);
		fragment.setArguments(bundle);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();	//프레그먼트는 트랜젝션을 이용해서 내용을 바꾼다
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);		//화면 변경시 나타나는 애니메이션 효과를 적용.
        transaction.replace(R.id.fragment_mainContainer, fragment, "");					//오리지널 엑티비티에서 정의해 놓은 프래그먼트 컨테이너 부분에 야꺼를 아까 만들어 놓은 변수에 넣어 놓은 프래그먼트 객체를 올려라 
        transaction.commit();
	
	}

	@Override	//@를 붙이는 이유는가상 함수(가상으로 만들어 놓은 함수)를 오버라이딩 해주도록 강요하는 것(왜냐고? 괜히 오버라딩 안해서 문제 생기는 일을 예방하기 위해서)
	public Dialog onCreateDialog(int id) {
		Dialog dialog=null;  //그냥 Dialog 변수 만들고 아무것도 안 넣은 거.
		
		switch(id) {  //원하는 값을 받아오길 기대함.
    	case 0:  //0이상도 가능
    		dialog = new ProgressDialog(this);			//스피닝 다이얼로그(진행바)
    		((ProgressDialog) dialog).setProgressStyle(ProgressDialog.STYLE_SPINNER); //프로그래스바 다이얼루그 열때의 모양.
    		((ProgressDialog) dialog).setMessage(getResources().getString(R.string.msg_common_ing));		//진행바가 있어도 설명해줄 메시지가 필요한 법.
    		((ProgressDialog) dialog).setCancelable(true);  //진행바가 도는 동안에도 뒤로가기 기능 버턴이 먹통이 아니게 한다.
    		break;
    	}
    	
        return dialog;
	}
	
	
	View.OnClickListener backListener = new View.OnClickListener() { 		//버튼을 클릭 한다면 
		public void onClick(View view) {
						finish();   //이전 화면으로 돌아감. 화면 전환에 따라서 onDestroy() 메소드가 호출된다.
			
		}
	};
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();		//부모 내용도 먼저 실행시켜야 하므로 super.
		
	}

	@Override
	public void onPause() {
		super.onPause();		//화면 전환시 호출. destroy 수행 전에 일시 중지. 

	}

	@Override
	public void onResume() { //화면 전환되고 새 화면이 나오는 순간 호출
		super.onResume();
	}
}
