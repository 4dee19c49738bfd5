/*
 * Opens the DateWidget picker preset to the start date and starts it for a result with request
 * code 1, which tells it apart from the end date's code 2. The field must hold yyyy-MM-dd text;
 * shorter text throws StringIndexOutOfBoundsException.
 */
package co.fentelin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CoinListStartDateClickListener implements View.OnClickListener {
    final CoinListFragment fragment;

    CoinListStartDateClickListener(final CoinListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View view) {
        this.fragment.dateIntent = new Intent(this.fragment.getActivity(), DateWidget.class);
        final String date = this.fragment.startDateField.getText().toString();
        final String year = date.substring(0, 4);
        String month = date.substring(5, 7);
        String day = date.substring(8, 10);
        // A leading zero is dropped: "03" becomes "3", while "11" stays "11".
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
        final Bundle extras = new Bundle();
        extras.putInt("year", Integer.parseInt(year));
        // The month is passed 0-based, as Calendar and DatePicker count it. "2016-08-01" gives
        // year 2016, month 7 and day 1.
        extras.putInt("month", (Integer.parseInt(month) - 1));
        extras.putInt("day", Integer.parseInt(day));
        this.fragment.dateIntent.putExtras(extras);
        this.fragment.startActivityForResult(this.fragment.dateIntent, 1);
    }
}
