/*
 * Lists bonus records for a date range one page at a time, with infinite scroll. onCreateView
 * wires the date fields, the two buttons and the list footer, then loads page 1. Each loadPage
 * reads the range from the two EditTexts and starts a BonusListTask for that page. The loading and
 * lastPage flags gate onScroll, so no next page is requested while a load runs or after the end. A
 * picked end date comes back through onActivityResult with request code 2.
 */
package co.fentelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 보너스 내역: 기간별 보너스 목록을 쪽 단위로 불러온다.
 */
public final class BonusFragment extends Fragment implements AbsListView.OnScrollListener {
    View rootView;
    Intent intent;
    EditText startDateView;
    EditText endDateView;
    /**
     * Start of the range shown on first display; each loadPage overwrites it with whatever the
     * start field holds.
     */
    String startDate = "2016-08-01";
    /**
     * The end of the range defaults to today in the same yyyy-MM-dd form, taken when the fragment
     * object is created.
     */
    String endDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Page number counted from 1; onCreateView resets it to 1 and onScroll pre-increments it
     * before each further load.
     */
    int page = 1;
    ArrayList<BonusItem> items = new ArrayList<BonusItem>();
    BonusListAdapter adapter;
    ListView listView;
    View footerView;
    /**
     * While true, onScroll requests no further page.
     */
    boolean loading = false;
    /** 모든 쪽을 불러왔으면 true */
    boolean lastPage = false;

    /**
     * The range is read from the fields at each call, so both a search and a scroll-triggered page
     * use the text currently on screen.
     */
    void loadPage(int pageIdx) {
        startDate = startDateView.getText().toString();
        endDate = endDateView.getText().toString();
        new BonusListTask(this, pageIdx).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with RESULT_OK is applied; a cancelled pick or any other code leaves
        // the end date unchanged.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            endDateView.setText(data.getStringExtra("date"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bonus_list, container, false);
        startDateView = (EditText) rootView.findViewById(R.id.sdate);
        endDateView = (EditText) rootView.findViewById(R.id.edate);
        startDateView.setText(startDate);
        endDateView.setText(endDate);
        // Only the end date opens a picker; the start date field gets no click listener here.
        endDateView.setOnClickListener(new DateWidgetClickListener(this));
        // One SearchButtonListener instance is shared by both buttons below.
        SearchButtonListener clickListener = new SearchButtonListener(this);
        rootView.findViewById(R.id.btn_search).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_sudang_detail).setOnClickListener(clickListener);
        adapter = new BonusListAdapter(this, getActivity(), items);
        listView = (ListView) rootView.findViewById(R.id.list);
        // The footer is added before setAdapter, which ListView requires for addFooterView on
        // older platform versions.
        footerView = inflater.inflate(R.layout.list_footer, null);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // Each time the view is created, paging restarts at page 1 and the first page is requested
        // at once.
        page = 1;
        loadPage(page);
        return rootView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer counts in totalItemCount. Example: 10 items plus the footer give 11; with 5
        // visible, the next page loads once firstVisibleItem reaches 6. An empty items list blocks
        // paging.
        if (firstVisibleItem >= totalItemCount - visibleItemCount && !items.isEmpty() && !loading && !lastPage) {
            loadPage(++page);
        }
    }
}
