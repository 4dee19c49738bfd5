/*
 * Fetches one page of coin history for a CoinListFragment and applies it on the main thread.
 * doInBackground posts the page, page size, coinGubun and date range as a form body. onPostExecute
 * parses the JSON reply and updates lastPage, the three totals and the shared items list. It then
 * toggles the list and empty views and the footer, and clears the fragment's loading flag, which
 * onPreExecute set.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

final class CoinListTask extends AsyncTask {
    final int page;
    final CoinListFragment fragment;

    CoinListTask(final CoinListFragment _fragment, final int _page) {
        fragment = _fragment;
        page = _page;
    }

    protected final Object doInBackground(final Object[] params) {
        final StringBuilder builder = new StringBuilder();
        // For page 2 with the default size and category TW, the body begins
        // page=2&pagesize=10&coin_gubun=TW, followed by sdate and edate.
        final String query = builder.append("page=").append(this.page).append("&pagesize=").append(fragment.pageSize)
                .append("&coin_gubun=").append(fragment.coinGubun).append("&sdate=").append(fragment.startDate)
                .append("&edate=").append(fragment.endDate).toString();
        System.out.println(query);
        fragment.getActivity().getApplicationContext();
        return GlobalUtil.httpPost("http://wallet.example/android/getMyCoinList.asp", query);
    }

    protected final void onPostExecute(final Object result) {
        int index = 0;
        final String response = (String) result;
        // Page 1 replaces the list and later pages append, so a new search must request page 1 to
        // avoid mixing result sets.
        if (this.page == 1) {
            fragment.items.clear();
        }
        System.out.println(response);

        // An empty response skips parsing but still runs the visibility and footer updates below,
        // so an empty first page shows the no-data view.
        if (!response.equals("")) {
            try {
                final JSONArray array = new JSONArray(response);
                // The reply is an array whose first object holds resultset. Element 0 of resultset
                // is the header with rescode, resmsg and hasNextItem; element 1 holds datalist.
                final JSONObject header = array.getJSONObject(0).getJSONArray("resultset").getJSONObject(0);
                final String resCode = header.getString("rescode");
                final String resMsg = header.getString("resmsg");
                // Any hasNextItem value other than N keeps paging open.
                if ((header.getString("hasNextItem").equals("N"))) {
                    fragment.lastPage = true;
                } else {
                    fragment.lastPage = false;
                }
                if ((resCode.equals("0000"))) {
                    final JSONArray dataList = array.getJSONObject(0).getJSONArray("resultset").getJSONObject(1)
                            .getJSONArray("datalist");
                    final int length = dataList.length();
                    while ((index < length)) {
                        final JSONObject row = dataList.getJSONObject(index);
                        // The totals are taken from the first row only. A page with no rows leaves
                        // the earlier totals on screen.
                        if ((index == 0)) {
                            fragment.sumText1.setText(fragment.decimalFormat.format(row.getDouble("tot_1")));
                            fragment.sumText2.setText(fragment.decimalFormat.format(row.getDouble("tot_2")));
                            fragment.sumText3.setText(fragment.decimalFormat.format(row.getDouble("tot_3")));
                        }
                        fragment.items.add(new CoinHistoryItem(fragment, row.getString("ms_week"), row.getString("q_kname"),
                                row.getDouble("ms_amt1"), row.getDouble("ms_amt2"), row.getString("ms_sendduid"),
                                row.getString("ms_reciveduid")));
                        ++index;
                    }
                } else {

                    // Any rescode other than 0000 shows an alert with resmsg and returns early, so
                    // loading stays true and the views are not refreshed. The alert's button pops
                    // the fragment back stack.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle("데이터오류");
                    builder.setMessage(resMsg);
                    builder.setPositiveButton("닫기", new PopBackClickListener(this));
                    builder.show();
                    return;
                }
            } catch (final Exception e) {
                // A parse failure is printed and falls through. Rows added before the failure
                // remain and are displayed.
                e.printStackTrace();
            }
        }
        if (fragment.items.size() == 0) {
            fragment.rootView.findViewById(R.id.list).setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        } else {
            fragment.rootView.findViewById(R.id.no_data).setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
        }
        // Once the last page is reached, the loading footer is removed from the list.
        if (fragment.lastPage) {
            fragment.listView.removeFooterView(fragment.footerView);
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.loading = false;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        fragment.loading = true;
    }
}
