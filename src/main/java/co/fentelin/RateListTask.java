package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the rate list for the fragment's date range off the UI thread and fills the fragment's
 * list from the JSON reply.
 */
final class RateListTask extends AsyncTask {
    final RateFragment fragment;

    RateListTask(RateFragment f) {
        fragment = f;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String str = "";
        // Dates go out exactly as stored on the fragment, as "sdate=…&edate=…".
        str = ((("sdate=" + fragment.startDate) + "&") + "edate=") + fragment.endDate;
        fragment.getActivity().getApplicationContext();
        return GlobalUtil.httpPost("http://api.example/android/getSudangRateList.asp", str);
    }

    @Override
    protected final void onPostExecute(Object s) {
        Object obj;

        //noinspection StatementWithEmptyBody
        if (s.equals("")) {

        } else {
            try{
                JSONArray jsonArray = new JSONArray((String) s);

                // The reply is an array whose first object holds "resultset": entry 0 carries
                // rescode and resmsg, entry 1 carries "datalist".
                obj = jsonArray.getJSONObject(0);
                obj = ((JSONObject)obj).getJSONArray("resultset").getJSONObject(0);
                String rescode = ((JSONObject)obj).getString("rescode");
                String resmsg = ((JSONObject)obj).getString("resmsg");

                // Any code other than "0000" shows the server message, and closing it leaves this
                // screen.
                if (!rescode.equals("0000")) {
                    AlertDialog.Builder b = new AlertDialog.Builder(fragment.getActivity());
                    b.setTitle("데이터오류");
                    b.setMessage(resmsg);
                    b.setPositiveButton("닫기", new CloseDialogListener(this));
                    b.show();
                } else {
                    org.json.JSONArray rstJsonArray = jsonArray.getJSONObject(0).getJSONArray("resultset");

                    org.json.JSONArray jsonary = rstJsonArray.getJSONObject(1).getJSONArray("datalist");
                    int cnt = jsonary.length();
                    for (int i = 0; i < cnt; i++) {
                        JSONObject obj1 = jsonary.getJSONObject(i);
                        // Rows are appended to the fragment's items in reply order; one missing
                        // key stops the whole parse in the catch below.
                        fragment.items.add(new RateItem(fragment,
                                obj1.getString("p_week"),
                                obj1.getString("p_bs1"),
                                obj1.getString("p_bs2"),
                                obj1.getString("p_bs3"),
                                obj1.getString("p_bs4"),
                                obj1.getString("p_bs5"),
                                obj1.getString("p_hap"),
                                obj1.getString("p_pv"),
                                obj1.getString("p_nujuk"),
                                obj1.getString("p_rate")));
                    }

                    fragment.adapter = new RateListAdapter(fragment, fragment.getActivity().getApplicationContext(), fragment.items);
                    fragment.listView = (ListView) fragment.rootView.findViewById(R.id.list);
                    fragment.listView.setAdapter(fragment.adapter);

                    // An empty datalist swaps the list for the no-data view (8 is View.GONE, 0 is
                    // View.VISIBLE).
                    if (cnt == 0) {
                        fragment.rootView.findViewById(R.id.list).setVisibility(8);
                        fragment.rootView.findViewById(R.id.no_data).setVisibility(0);
                    } else {
                        fragment.rootView.findViewById(R.id.no_data).setVisibility(8);
                        fragment.rootView.findViewById(R.id.list).setVisibility(0);
                    }

                    // Restores the scroll position kept on the fragment.
                    fragment.listView.setSelection(fragment.savedPosition);
                }
            } catch (Exception e){
                // Parse and cast failures are only logged; the screen keeps what it showed.
                e.printStackTrace();
            }
        }
    }
}
