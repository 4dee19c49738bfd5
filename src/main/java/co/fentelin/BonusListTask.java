/*
 * Loads one page of bonus history for BonusFragment from the server and merges it into the
 * fragment's shared item list. doInBackground posts the date range and page number read from the
 * fragment's date views. onPostExecute parses the JSON reply, fills the totals, appends the rows,
 * updates lastPage and the list footer, and notifies the adapter. The fragment's loading flag is
 * raised in onPreExecute and cleared only when the reply's rescode is 0000 and parsing gets
 * through.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

final class BonusListTask extends AsyncTask {
    final BonusFragment fragment;
    final int page;

    BonusListTask(BonusFragment bonusfragment, int page) {
        super();
        this.fragment = bonusfragment;
        this.page = page;
    }

    @Override
    protected final Object doInBackground(Object[] objectArray) {
        // Dates go out exactly as shown in the views, with a fixed page size of 10, e.g. page 2
        // sends s_page=2&s_pagesize=10.
        String query = "s_date=" + this.fragment.startDateView.getText() + "&e_date="
                + this.fragment.endDateView.getText() + "&s_page=" + this.page
                + "&s_pagesize=10&list_gubun=1";
        this.fragment.getActivity().getApplicationContext();
        return GlobalUtil.httpPost("http://service.example/android/getBonusList.asp", query);
    }

    @Override
    protected final void onPostExecute(Object object) {
        String response = (String)object;
        // The fragment's page, not this task's, decides the reset: when it is 1, earlier rows are
        // cleared before the new ones are appended.
        if (this.fragment.page == 1) {
            this.fragment.items.clear();
        }
        System.out.println(response);
        try {
            JSONObject json = new JSONObject(response);
            String rescode = json.getString("rescode");
            String resmsg = json.getString("resmsg");
            // Any code other than 0000 shows the server message in a dialog whose button pops the
            // fragment back stack.
            if (!rescode.equals("0000")) {
                AlertDialog.Builder b = new AlertDialog.Builder(this.fragment.getActivity());
                b.setTitle("\ub370\uc774\ud130\uc624\ub958");
                b.setMessage(resmsg);
                b.setPositiveButton("\ub2eb\uae30", new ErrorDialogListener(this));
                b.show();
            } else {
                JSONObject dataInfo = json.getJSONObject("data");
                JSONArray dataList = dataInfo.getJSONArray("datalist");
                int dataSize = dataList.length();
                if (dataSize > 0) {
                    // The totals are read from the first row only.
                    JSONObject data = dataList.getJSONObject(0);
                    DecimalFormat df = new DecimalFormat("#,##0.00000000");
                    ((TextView)this.fragment.rootView.findViewById(R.id.tot_bs4))
                            .setText(df.format(data.getDouble("tot_bs4")));
                    ((TextView)this.fragment.rootView.findViewById(R.id.tot_hap))
                            .setText(df.format(data.getDouble("tot_hap")));
                    int i = 0;
                    while (i < dataSize) {
                        JSONObject row = dataList.getJSONObject(i);
                        BonusItem item = new BonusItem(this.fragment, row.getString("ms_day")
                                , row.getString("ms_paydate"), row.getDouble("ms_bs4"), row.getDouble("ms_hap"));
                        this.fragment.items.add(item);
                        ++i;
                    }
                    // Paging ends once the accumulated rows reach the server's totalcount, e.g. 30
                    // rows loaded against a totalcount of 30.
                    this.fragment.lastPage = this.fragment.items.size() >= json.getInt("totalcount");
                    this.fragment.rootView.findViewById(R.id.no_data).setVisibility(View.GONE);
                    this.fragment.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
                } else {
                    this.fragment.rootView.findViewById(R.id.list).setVisibility(View.GONE);
                    this.fragment.rootView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                }
                // Drops the list footer once the last page is reached.
                if (this.fragment.lastPage) {
                    this.fragment.listView.removeFooterView(this.fragment.footerView);
                }
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.loading = false;
            }
        }
        catch (Exception e) {
            // Any JSON or view error is only logged; rows already cleared or added stay as they
            // are.
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the calling thread before execute returns, so the fragment sees
        // loading right away.
        this.fragment.loading = true;
    }
}
