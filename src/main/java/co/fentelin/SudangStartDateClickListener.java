/*
 * Opens the DateWidget activity seeded with the detail screen's start field. Request code 1 makes
 * SudangDetailFragment.onActivityResult store the result as startDate.
 */
package co.fentelin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 시작일 클릭시 DateWidget 화면 호출
 */
final class SudangStartDateClickListener implements View.OnClickListener {

	final SudangDetailFragment fragment;
	
	SudangStartDateClickListener(SudangDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		fragment.intent = new Intent(fragment.getActivity(), DateWidget.class);
		String date = fragment.startDateView.getText().toString();
		// The field must be in yyyy-MM-dd form with at least 10 characters, splitting "2016-08-01"
		// into "2016", "08" and "01".
		String year = date.substring(0, 4);
		String month = date.substring(5, 7);
		String day = date.substring(8, 10);
		String mvalue = month.substring(0, 1);
		String dvalue = day.substring(0, 1);
		// "01" loses its leading zero and becomes "1".
		month = (mvalue.equals("0")) ? month.substring(1, 2) : month.substring(0, 2);
		day = (dvalue.equals("0")) ? day.substring(1, 2) : day.substring(0, 2);

		Bundle bundle = new Bundle();
		bundle.putInt("year", Integer.parseInt(year));
		// The month goes out zero-based, so "8" is sent as 7.
		bundle.putInt("month", Integer.parseInt(month) - 1);
		bundle.putInt("day", Integer.parseInt(day));
		fragment.intent.putExtras(bundle);
		fragment.startActivityForResult(fragment.intent, 1);
	}

}
