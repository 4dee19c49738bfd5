/*
 * Fetches the totals for the date range in the summary fragment's two date fields and writes them
 * into its five total views. doInBackground builds the query and posts it off the UI thread.
 * onPostExecute parses the reply as a JSON array whose first object holds a "resultset" array:
 * element 0 carries rescode and resmsg, and element 1 carries the datalist. A code other than
 * "0000" shows an alert whose button leaves the screen. Any parse failure is only printed.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

final class DetailTask extends AsyncTask {
    final SudangSummaryFragment fragment;

    DetailTask(SudangSummaryFragment f) {
        fragment = f;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Dashes are removed, so a field reading yyyy-MM-dd is sent as yyyyMMdd.
        String query = "sdate=" + fragment.startDateInput.getText().toString().replace("-", "") + "&edate=" + fragment.endDateInput.getText().toString().replace("-", "");
        fragment.getActivity().getApplicationContext();
        return GlobalUtil.httpPost("http://api.example/android/getSudangDetailList.asp", query + "&list_gubun=0");
    }

    @Override
    protected final void onPostExecute(Object s) {
        JSONArray resultset;
        JSONObject row;

        System.out.println(s);

        try {
            JSONArray jsonArray = new JSONArray((String) s);
            resultset = jsonArray.getJSONObject(0).getJSONArray("resultset");
            row = resultset.getJSONObject(0);

            String rescode = row.getString("rescode");
            String resmsg = row.getString("resmsg");

            // Only "0000" counts as success, and any other code shows resmsg to the user.
            if (!rescode.equals("0000")) {
                AlertDialog.Builder b = new AlertDialog.Builder(fragment.getActivity());
                b.setTitle("데이터오류");
                b.setMessage(resmsg);
                b.setPositiveButton("닫기", new DetailDialogListener(this));
                b.show();
            } else if (resultset.length() > 1 && resultset.getJSONObject(1).getJSONArray("datalist").length() > 0) {
                JSONArray datalist = resultset.getJSONObject(1).getJSONArray("datalist");
                row = datalist.getJSONObject(0);

                // Eight fixed decimals with grouping, so 1234.5 is shown as "1,234.50000000".
                DecimalFormat df = new DecimalFormat("#,##0.00000000");

                ((TextView) fragment.rootView.findViewById(R.id.item1)).setText(df.format(row.getDouble("tot_bs1")));
                ((TextView) fragment.rootView.findViewById(R.id.item2)).setText(df.format(row.getDouble("tot_bs2")));
                ((TextView) fragment.rootView.findViewById(R.id.item3)).setText(df.format(row.getDouble("tot_bs3")));
                ((TextView) fragment.rootView.findViewById(R.id.item5)).setText(df.format(row.getDouble("tot_bs5")));
                ((TextView) fragment.rootView.findViewById(R.id.itemHap)).setText(df.format(row.getDouble("tot_hap")));

            }
        } catch (Exception e){
            // A malformed reply, a missing key or a non-string result ends here, and no view
            // changes.
            e.printStackTrace();
        }
    }
}
