/*
 * Opens the DateWidget activity seeded with the date in the detail screen's end field. Request
 * code 2 makes SudangDetailFragment.onActivityResult store the result as endDate.
 */
package co.fentelin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 종료일 클릭시 DateWidget 화면 호출
 */
final class SudangEndDateClickListener implements View.OnClickListener {

	final SudangDetailFragment fragment;
	
	SudangEndDateClickListener(SudangDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		fragment.intent = new Intent(fragment.getActivity(), DateWidget.class);
		String date = fragment.endDateView.getText().toString();
		// The text must be at least 10 characters in yyyy-MM-dd form, so "2016-08-01" gives
		// "2016", "08" and "01".
		String year = date.substring(0, 4);
		String month = date.substring(5, 7);
		String day = date.substring(8, 10);
		String mvalue = month.substring(0, 1);
		String dvalue = day.substring(0, 1);
		// A leading zero is removed, so "08" becomes "8".
		month = (mvalue.equals("0")) ? month.substring(1, 2) : month.substring(0, 2);
		day = (dvalue.equals("0")) ? day.substring(1, 2) : day.substring(0, 2);

		Bundle bundle = new Bundle();
		bundle.putInt("year", Integer.parseInt(year));
		// The month is sent zero-based, so "8" is stored as 7.
		bundle.putInt("month", Integer.parseInt(month) - 1);
		bundle.putInt("day", Integer.parseInt(day));
		fragment.intent.putExtras(bundle);
		fragment.startActivityForResult(fragment.intent, 2);
	}

}
