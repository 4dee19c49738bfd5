/*
 * Opens the DateWidget activity preset to the date in the start field. It uses request code 1, so
 * the pick lands in the start-date branch of SudangSummaryFragment.onActivityResult.
 */
package co.fentelin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class SummaryStartDateClickListener implements View.OnClickListener {
    final SudangSummaryFragment fragment;

    SummaryStartDateClickListener(SudangSummaryFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        fragment.dateIntent = new Intent(fragment.getActivity(), DateWidget.class);
        String chkDate = fragment.startDateInput.getText().toString();
        // The field must be in yyyy-MM-dd form; shorter text throws
        // StringIndexOutOfBoundsException here.
        String year = chkDate.substring(0, 4);
        String month = chkDate.substring(5, 7);
        String day = chkDate.substring(8, 10);

        // The leading zero is dropped, so a field ending "-08-01" yields month "8" and day "1".
        if (month.substring(0, 1).equals("0")) {
            month = month.substring(1, 2);
        } else {
            month = month.substring(0, 2);
        }

        if (day.substring(0, 1).equals("0")) {
            day = day.substring(1, 2);
        } else {
            day = day.substring(0, 2);
        }

        Bundle b = new Bundle();
        b.putInt("year", Integer.parseInt(year));
        // The month goes out one lower, back to the zero-based numbering of Calendar.MONTH.
        b.putInt("month", Integer.parseInt(month) - 1);
        b.putInt("day", Integer.parseInt(day));
        fragment.dateIntent.putExtras(b);
        fragment.startActivityForResult(fragment.dateIntent, 1);
    }
}
