/*
 * Opens DateWidget seeded with the date currently in the fragment's end date view; the picked date
 * returns to BonusFragment under request code 2.
 */
package co.fentelin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class DateWidgetClickListener implements View.OnClickListener {
    final BonusFragment fragment;

    DateWidgetClickListener(BonusFragment bonusfragment) {
        super();
        this.fragment = bonusfragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.intent = new Intent(this.fragment.getActivity(), DateWidget.class);
        String data = this.fragment.endDateView.getText().toString();
        // Expects year-month-day text with the year at 0 to 4, the month at 5 to 7 and the day at
        // 8 to 10; shorter text throws.
        String yearStr = data.substring(0, 4);
        String monthStr = data.substring(5, 7);
        String dayStr = data.substring(8, 10);
        // Strips a leading zero, e.g. 07 becomes 7.
        monthStr = monthStr.substring(0, 1).equals("0") ? monthStr.substring(1, 2) : monthStr.substring(0, 2);
        dayStr = dayStr.substring(0, 1).equals("0") ? dayStr.substring(1, 2) : dayStr.substring(0, 2);
        Bundle bundle = new Bundle();
        bundle.putInt("year", Integer.parseInt(yearStr));
        // The month goes back to zero-based for the picker, e.g. 7 is sent as 6.
        bundle.putInt("month", Integer.parseInt(monthStr) - 1);
        bundle.putInt("day", Integer.parseInt(dayStr));

        this.fragment.intent.putExtras(bundle);
        this.fragment.startActivityForResult(this.fragment.intent, 2);
    }
}
