/*
 * Loads the weekly rate list for the fragment's startDate and endDate. Each datalist row is
 * appended to fragment.items as a RateItem. A new RateListAdapter is then attached to the list
 * view, either the list or the no-data view is shown, and the scroll returns to savedPosition. An
 * error code shows an alert whose button pops the back stack. Parse failures are only printed.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

final class RateListTask extends AsyncTask {
    final RateFragment fragment;

    RateListTask(RateFragment f) {
        fragment = f;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The dates are sent exactly as stored on the fragment, with no dashes removed.
        String query = "sdate=" + fragment.startDate + "&edate=" + fragment.endDate;
        fragment.getActivity().getApplicationContext();
        return GlobalUtil.httpPost("http://api.example/android/getSudangRateList.asp", query);
    }

    @Override
    protected final void onPostExecute(Object s) {
        JSONObject obj;

        //noinspection StatementWithEmptyBody
        if (s.equals("")) {

        } else {
            // This runs only for a non-empty reply; an empty string skips everything and leaves
            // the screen as it was.
            try{
                JSONArray jsonArray = new JSONArray((String) s);

                obj = jsonArray.getJSONObject(0);
                // The first resultset element holds the status code and message.
                obj = obj.getJSONArray("resultset").getJSONObject(0);
                String rescode = obj.getString("rescode");
                String resmsg = obj.getString("resmsg");

                if (!rescode.equals("0000")) {
                    AlertDialog.Builder b = new AlertDialog.Builder(fragment.getActivity());
                    b.setTitle("데이터오류");
                    b.setMessage(resmsg);
                    b.setPositiveButton("닫기", new CloseDialogListener(this));
                    b.show();
                } else {
                    // The datalist sits in the second resultset element. A reply with only one
                    // element throws here and lands in the catch, and nothing is added.
                    JSONArray resultset = jsonArray.getJSONObject(0).getJSONArray("resultset");

                    JSONArray datalist = resultset.getJSONObject(1).getJSONArray("datalist");
                    int cnt = datalist.length();
                    for (int i = 0; i < cnt; i++) {
                        JSONObject row = datalist.getJSONObject(i);
                        fragment.items.add(new RateItem(fragment,
                                row.getString("p_week"),
                                row.getString("p_bs1"),
                                row.getString("p_bs2"),
                                row.getString("p_bs3"),
                                row.getString("p_bs4"),
                                row.getString("p_bs5"),
                                row.getString("p_hap"),
                                row.getString("p_pv"),
                                row.getString("p_nujuk"),
                                row.getString("p_rate")));
                    }

                    // A fresh adapter over fragment.items is built and set on every successful
                    // load.
                    fragment.adapter = new RateListAdapter(fragment, fragment.getActivity().getApplicationContext(), fragment.items);
                    fragment.listView = (ListView) fragment.rootView.findViewById(R.id.list);
                    fragment.listView.setAdapter(fragment.adapter);

                    // An empty datalist swaps the list for the no-data view.
                    if (cnt == 0) {
                        fragment.rootView.findViewById(R.id.list).setVisibility(View.GONE);
                        fragment.rootView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    } else {
                        fragment.rootView.findViewById(R.id.no_data).setVisibility(View.GONE);
                        fragment.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
                    }

                    // The scroll position is restored after the adapter is set, since selection
                    // needs the adapter in place.
                    fragment.listView.setSelection(fragment.savedPosition);
                }
            } catch (Exception e){
                // Any JSON or cast failure is printed, and the list and views stay as they were.
                e.printStackTrace();
            }
        }
    }
}
