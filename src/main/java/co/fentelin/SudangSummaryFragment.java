/*
 * Shows summary totals for a date range. onCreate sets the start to a fixed date and the end to
 * today as yyyy-MM-dd. onCreateView fills the two date fields, wires the date pickers and buttons,
 * and starts a load at once. Picker results come back through onActivityResult by request code and
 * update both the stored string and the field. DetailTask reads the fields, while the detail
 * button passes the stored strings.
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

import java.util.Calendar;

public final class SudangSummaryFragment extends Fragment {
    EditText endDateInput;
    /**
     * One listener serves both the search and detail buttons and tells them apart by view id.
     */
    View.OnClickListener clickListener = new SummaryClickListener(this);
    Intent dateIntent;
    String endDate = "";
    String startDate = "";
    EditText startDateInput;
    int todayDay;
    int todayMonth;
    int todayYear;
    /**
     * Kept so DetailTask can find the total views after its request returns.
     */
    View rootView;

    public final void loadDetail() {
        // Each call builds a new task because an AsyncTask runs only once. DetailTask ignores the
        // array it is passed.
        new DetailTask(this).execute(new Void[]{null, null, null});
    }

    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Code 1 comes from the start-date picker, 2 from the end-date picker; a cancelled pick
        // keeps the old date.
        if (reqCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                this.startDate = data.getStringExtra("date");
                this.startDateInput.setText(this.startDate);
            }
        } else if (reqCode == 2 && resultCode == Activity.RESULT_OK) {
            this.endDate = data.getStringExtra("date");
            this.endDateInput.setText(this.endDate);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar nowTime = Calendar.getInstance();
        // MONTH is zero-based, hence the +1.
        this.todayYear = nowTime.get(Calendar.YEAR);
        // The month and day below are zero-padded to two digits, so month 3 and day 7 give
        // "-03-07".
        this.todayMonth = nowTime.get(Calendar.MONTH) + 1;
        this.todayDay = nowTime.get(Calendar.DAY_OF_MONTH);
        this.startDate = "2016-08-01";
        this.endDate = String.valueOf(this.todayYear);
        if (this.todayMonth < 10) {
            this.endDate += "-0" + String.valueOf(this.todayMonth);
        } else {
            this.endDate += "-" + String.valueOf(this.todayMonth);
        }

        if (this.todayDay < 10) {
            this.endDate += "-0" + String.valueOf(this.todayDay);
        } else {
            this.endDate += "-" + String.valueOf(this.todayDay);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated and the fields found before loadDetail runs, because
        // DetailTask reads the date fields.
        this.rootView = inflater.inflate(R.layout.sudang_summary, container, false);
        this.startDateInput = (EditText) this.rootView.findViewById(R.id.sdate);
        this.endDateInput = (EditText) this.rootView.findViewById(R.id.edate);
        this.startDateInput.setText(this.startDate);
        this.endDateInput.setText(this.endDate);
        this.startDateInput.setOnClickListener(new SummaryStartDateClickListener(this));
        this.endDateInput.setOnClickListener(new SummaryEndDateClickListener(this));
        this.rootView.findViewById(R.id.btn_search).setOnClickListener(this.clickListener);
        this.rootView.findViewById(R.id.btn_sudang_detail).setOnClickListener(this.clickListener);
        // Totals load as soon as the view is built, using the default dates just put in the
        // fields.
        loadDetail();
        return this.rootView;
    }
}
