/*
 * Turns the picked date into a year-month-day string on DateWidget, returns it as the date extra
 * with RESULT_OK, and finishes the widget.
 */
package co.fentelin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DateWidget widget;

    DateSetListener(DateWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.widget.year = year;
        // DatePicker months are zero-based, so one is added: the first month arrives as 0 and is
        // stored as 1.
        this.widget.month = monthOfYear + 1;
        this.widget.day = dayOfMonth;
        this.widget.dateText = String.valueOf(this.widget.year);
        // Month and day are padded to two digits, so the third month and seventh day append -03-07
        // after the year.
        if (this.widget.month < 10) {
            this.widget.dateText = this.widget.dateText + "-0" + String.valueOf(this.widget.month);
        } else {
            this.widget.dateText = this.widget.dateText + "-" + String.valueOf(this.widget.month);
        }
        if (this.widget.day < 10) {
            this.widget.dateText = this.widget.dateText + "-0" + String.valueOf(this.widget.day);
        } else {
            this.widget.dateText = this.widget.dateText + "-" + String.valueOf(this.widget.day);
        }
        Intent dateIntent = new Intent();
        dateIntent.putExtra("date", this.widget.dateText);

        // When the widget runs inside a parent activity, the result must be set on the parent for
        // the caller to receive it.
        if (this.widget.getParent() == null) {
            this.widget.setResult(Activity.RESULT_OK, dateIntent);
        } else {
            this.widget.getParent().setResult(Activity.RESULT_OK, dateIntent);
        }

        this.widget.finish();
    }
}
