/*
 * Opens the DateWidget activity seeded with the date in the start-date field. It uses request code
 * 1, so RateFragment.onActivityResult writes the picked date back into the start field.
 */
package co.fentelin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 시작일 클릭시 
 */
final class RateStartDateClickListener implements View.OnClickListener {

	final RateFragment fragment;

	/**
	 * 생성자
	 * @param fragment 지급 환율 
	 */
	RateStartDateClickListener(RateFragment fragment) { 
		this.fragment = fragment;
	}

	/**
	 * 클릭시 Date Widget 창을 띄운다. 
	 */
	@Override
	public void onClick(View v) {
		fragment.intent = new Intent(fragment.getActivity(), DateWidget.class);
		String date = fragment.startDateView.getText().toString();
		// The text must be in yyyy-MM-dd form with at least 10 characters, so "2016-08-01" splits
		// into "2016", "08" and "01".
		String year = date.substring(0, 4);
		String month = date.substring(5, 7);
		String day = date.substring(8, 10);
		String mvalue = month.substring(0, 1);
		String dvalue = day.substring(0, 1);
		// The leading zero is stripped, turning "01" into "1" while "10" stays "10".
		month = (mvalue.equals("0")) ? month.substring(1, 2) : month.substring(0, 2);
		day = (dvalue.equals("0")) ? day.substring(1, 2) : day.substring(0, 2);
		Bundle bundle = new Bundle();
		bundle.putInt("year", Integer.parseInt(year));
		// The month goes out zero-based, so "8" is stored as 7.
		bundle.putInt("month", Integer.parseInt(month) - 1);
		bundle.putInt("day", Integer.parseInt(day));
		fragment.intent.putExtras(bundle);
		fragment.startActivityForResult(fragment.intent, 1);
	}

}
