package co.fentelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 수당 상세 내역 화면
 */
public final class SudangDetailFragment extends Fragment {

	/**
	 * Fields keep their values when the view is rebuilt, so the chosen dates and scroll position
	 * outlive onCreateView.
	 */
	View rootView;					// 뷰
	EditText startDateView;
	EditText endDateView; 
	Intent intent; 
	String startDate;				// 시작일 
	String endDate;					// 종료일
	ListView listView;  
	ArrayList<SudangDetailItem> items;  			// 수당 상세 리스트
	SudangDetailAdapter adapter;
	SudangDetailLoadTask loadTask;	// 진행 중인 로딩
	/**
	 * Always eight decimals, with default locale symbols: 1234.5 shows as "1,234.50000000".
	 */
	DecimalFormat amountFormat = new DecimalFormat("#,##0.00000000");
	int savedPosition = 0;
	View.OnClickListener searchClickListener = new SudangSearchClickListener(this);

	/**
	 * 수당 상세 리스트 출력
	 */
	void loadDetailList() {
		// Each load starts from a fresh list, so a new search never appends to the previous
		// results.
		items = new ArrayList<SudangDetailItem>();
		// A load still running is dropped, or its rows would land in the fresh list too.
		if (loadTask != null)
			loadTask.cancel(false);
		SudangDetailLoadTask task = loadTask = new SudangDetailLoadTask(this);
		task.execute(null, null, null);
	}

	/*
	 * 화면에 입력될때 호출된다. 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.sudang_detail, container, false);

		// Arguments are required and must carry SDATE and EDATE as "yyyy-MM-dd" text, because the
		// date listeners slice that text by position.
		Bundle bundle = this.getArguments();
		startDate = bundle.getString("SDATE");
		endDate = bundle.getString("EDATE");

		startDateView = (EditText) rootView.findViewById(R.id.sdate);
		endDateView = (EditText) rootView.findViewById(R.id.edate);

		startDateView.setText(startDate);
		endDateView.setText(endDate);

		// 시작일 클릭시 호출되는 클릭 리스너 
		startDateView.setOnClickListener(new SudangStartDateClickListener(this));

		// 종료일 클릭시 호출되는 클릭 리스너 
		endDateView.setOnClickListener(new SudangEndDateClickListener(this));
		rootView.findViewById(R.id.btn_search).setOnClickListener(searchClickListener);
		loadDetailList();

		return rootView;
	}

	/*
	 * 날짜 선택 창(다이얼로그) 호출 후 호출되는 함수
	 */
	@Override
	public void	onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 and 2 match those sent by the start and end date listeners. A new date
		// only updates the field; the list reloads when search is pressed.
		switch(requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				startDate = data.getStringExtra("date");
				startDateView.setText(startDate);
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				endDate = data.getStringExtra("date");
				endDateView.setText(endDate);
			}
		}
	}

	/*
	 * 스크롤 위치 저장 
	 */
	@Override
	public void onPause() {
		super.onPause();
		// listView is assigned only when a load succeeds; a load that fails part way can leave
		// rows in the list without it.
		if(items.size() > 0 && listView != null)
			savedPosition = listView.getFirstVisiblePosition();
	}

}
