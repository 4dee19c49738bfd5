/*
 * Shows a paged, date-filtered history of coin movements for one coin category, usually as a tab
 * inside CoinTabsFragment. onCreate sets the default range, from a fixed start date to today.
 * onCreateView reads coin_gubun, wires the date fields, the search button, the list footer and the
 * scroll listener, and loads page 1 through CoinListTask. That task fills the shared items list
 * and the three sum labels, and it sets loading and lastPage. Date pickers started from here are
 * routed through a parent CoinTabsFragment, so their results come back to this instance.
 */
package co.fentelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class CoinListFragment extends Fragment {
    ArrayList<CoinHistoryItem> items;
    View rootView;
    /**
     * True while a page request is in flight; it starts true, CoinListTask.onPreExecute sets it
     * again and onPostExecute clears it.
     */
    boolean loading;
    /**
     * Page number for requests; onCreateView resets it to 1 before the first load.
     */
    int page;
    int year;
    int month;
    int day;
    int pageSize;
    /**
     * Mirrors the server's hasNextItem flag; once it is true, CoinListTask removes the footer
     * view.
     */
    boolean lastPage;
    CoinListAdapter adapter;
    ListView listView;
    int firstVisibleItem;
    int visibleItemCount;
    View footerView;
    NumberFormat numberFormat;
    View.OnClickListener clickListener;
    String coinGubun;
    EditText startDateField;
    EditText endDateField;
    Intent dateIntent;
    /**
     * Grouped, with eight fixed fractional digits: 1234.5 formats as 1,234.50000000 with English
     * separators.
     */
    String decimalPattern;
    DecimalFormat decimalFormat;
    /**
     * Dates in yyyy-MM-dd form, sent as sdate and edate; they are empty until onCreate fills them.
     */
    String startDate;
    String endDate;
    TextView sumText1;
    TextView sumText2;
    TextView sumText3;

    public CoinListFragment() {
        super();
        this.loading = true;
        this.page = 1;
        this.pageSize = 10;
        this.lastPage = false;
        this.numberFormat = NumberFormat.getNumberInstance();
        this.coinGubun = "";
        this.decimalPattern = "#,##0.00000000";
        this.startDate = "";
        this.endDate = "";
        this.clickListener = new CoinListSearchClickListener(this);
    }

    /**
     * Starts a fresh CoinListTask for the given page. With page 1 the task clears the list before
     * adding rows; with any other page it appends.
     */
    public final void loadPage(final int pageNumber) {
        new CoinListTask(this, pageNumber).execute(new Void[]{null, null, null});
    }

    /**
     * Request code 1 carries the picked start date and code 2 the end date, each in the date
     * extra. A result other than RESULT_OK leaves the range unchanged.
     */
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                this.startDate = data.getStringExtra("date");
                this.startDateField.setText(this.startDate);
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                this.endDate = data.getStringExtra("date");
                this.endDateField.setText(this.endDate);
            }
        }
    }

    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.startDate = "2016-08-01";
        this.endDate = String.valueOf(this.year);
        // Month and day are zero-padded by hand: month 3 and day 5 append -03-05, while month 11
        // appends -11.
        if (this.month < 10) {
            this.endDate = this.endDate + "-0" + String.valueOf(this.month);
        } else {
            this.endDate = this.endDate + "-" + String.valueOf(this.month);
        }
        if (this.day < 10) {
            this.endDate = this.endDate + "-0" + String.valueOf(this.day);
        } else {
            this.endDate = this.endDate + "-" + String.valueOf(this.day);
        }
    }

    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.my_coin_list, container, false);
        this.page = 1;
        // Precondition: the arguments must hold coin_gubun, because the equals checks below
        // dereference it.
        this.coinGubun = this.getArguments().getString("coin_gubun");
        this.decimalFormat = new DecimalFormat(this.decimalPattern);
        this.startDateField = ((EditText) this.rootView.findViewById(R.id.sdate));
        this.endDateField = ((EditText) this.rootView.findViewById(R.id.edate));
        this.startDateField.setText(this.startDate);
        this.endDateField.setText(this.endDate);
        this.startDateField.setOnClickListener(new CoinListStartDateClickListener(this));
        this.endDateField.setOnClickListener(new CoinListEndDateClickListener(this));
        this.rootView.findViewById(R.id.btn_search).setOnClickListener(this.clickListener);
        this.items = new ArrayList();
        this.adapter = new CoinListAdapter(this, this.getActivity(), this.items);
        this.listView = ((ListView) this.rootView.findViewById(R.id.list));
        this.sumText1 = ((TextView) this.rootView.findViewById(R.id.tv_sum1));
        this.sumText2 = ((TextView) this.rootView.findViewById(R.id.tv_sum2));
        this.sumText3 = ((TextView) this.rootView.findViewById(R.id.tv_sum3));
        // The footer is added before setAdapter, which older ListView versions require for
        // footers. It stays until a response reports the last page.
        this.footerView = ((LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer, null);
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new CoinListScrollListener(this));
        this.loadPage(this.page);
        // For category C both the withdrawal and transfer buttons are hidden and detached. For T
        // only the transfer button is shown, and it shares the search click listener. Any other
        // value keeps the layout's default state.
        if (this.coinGubun.equals("C")) {
            this.rootView.findViewById(R.id.btn_withdrawal).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.btn_withdrawal).setOnClickListener(null);
            this.rootView.findViewById(R.id.btn_transfer).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.btn_transfer).setOnClickListener(null);
        } else if (this.coinGubun.equals("T")) {
            this.rootView.findViewById(R.id.btn_withdrawal).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.btn_withdrawal).setOnClickListener(null);
            this.rootView.findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.btn_transfer).setOnClickListener(this.clickListener);
        }
        return this.rootView;
    }

    /**
     * When nested in CoinTabsFragment, this fragment's hashCode is recorded under the request code
     * and the parent starts the activity, so the parent's onActivityResult can hand the result
     * back here. Otherwise the normal fragment path is used.
     */
    public final void startActivityForResult(final Intent intent, final int requestCode) {
        if ((this.getParentFragment() instanceof CoinTabsFragment)) {
            ((CoinTabsFragment) this.getParentFragment()).registerChildRequest(requestCode, this.hashCode());
            this.getParentFragment().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }
}
