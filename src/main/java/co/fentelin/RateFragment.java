/*
 * Holds the payout-rate screen's state: a start and end date shown in two fields, the rate rows
 * and a saved scroll position. Clicking a date field launches a date picker through a listener,
 * and the picked value comes back here with request code 1 for the start and 2 for the end. Each
 * view creation calls loadRateList, which replaces the item list and starts a RateListTask built
 * with this fragment.
 */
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 지급 환율
 */
public final class RateFragment extends Fragment {

	View rootView;					// 뷰 
	ArrayList<RateItem> items;			// 지급환율 아이템 
	RateListAdapter adapter;
	EditText startDateView;
	EditText endDateView;
	/**
	 * Set by the date listeners each time they launch the picker.
	 */
	Intent intent;
	String startDate = "";
	String endDate = "";
	/**
	 * Today's date, filled in onCreate with a 1-based month.
	 */
	int year, month, day;			// 년, 월, 일
	NumberFormat numberFormat = NumberFormat.getNumberInstance();
	ListView listView;
	/**
	 * First visible row, recorded in onPause while rows exist.
	 */
	int savedPosition = 0;
	/**
	 * Created with the fragment and attached to the search button in onCreateView.
	 */
	View.OnClickListener searchClickListener = new RateSearchClickListener(this); 

	/*
	 * 지급 환율 구하기 
	 */
	void loadRateList() {
		// A new list object replaces the old one on every call rather than clearing it.
		items = new ArrayList<RateItem>();
		RateListTask task = new RateListTask(this);
		task.execute(null, null, null);
	}

	/*
	 * Fragment 만들때  
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the month as written.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// The start date is fixed, while the end date defaults to today.
		startDate = "2016-08-01";
		// The end date is built as yyyy-MM-dd with zero padding, so month 3 and day 5 append "-03"
		// and "-05".
		endDate = String.valueOf(year);
		// 종료일의 월 
		if (month < 10) {
			endDate += "-0" + String.valueOf(month);
		} else {
			endDate += "-" + String.valueOf(month);
		}
		// 종료일의 일
		if (day < 10) {
			endDate += "-0" + String.valueOf(day);
		} else {
			endDate += "-" + String.valueOf(day);
		}
	}

	/*
	 * 해당 화면에 입력될때 호출된다. 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 지급환율 화면 만들기 
		rootView = inflater.inflate(R.layout.sudang_rate, container, false);
		startDateView = (EditText) rootView.findViewById(R.id.sdate);
		endDateView = (EditText) rootView.findViewById(R.id.edate);
		startDateView.setText(startDate);
		endDateView.setText(endDate);
		// 시작일 클릭시 호출되는 클릭 리스너 
		startDateView.setOnClickListener(new RateStartDateClickListener(this));
		// 종료일 클릭시 호출되는 클릭 리스너
		endDateView.setOnClickListener(new RateEndDateClickListener(this));
		rootView.findViewById(R.id.btn_search).setOnClickListener(searchClickListener);
		// A load starts each time the view is created.
		loadRateList();
		return rootView;
	}

	/*
	 * 날짜 선택 창(다이얼로그) 호출 후   
	 */
	@Override
	public void	onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 and 2 match the start and end listeners. When the result is not RESULT_OK, the
		// fields stay as they were.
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
	 * 마지막으로 보던 화면의 스크롤 위치를 저장한다. 
	 */
	@Override
	public void onPause() {
		super.onPause();
		// The scroll position is read only when rows exist.
		if(items.size() > 0) {
			savedPosition = listView.getFirstVisiblePosition();				// 마지막 위치 얻기 	
		}
	}

}
