/*
 * Runs one member search against the service and rebuilds the activity's members list from the
 * JSON reply. onPreExecute builds the form body from the search type, scope, target id and
 * URL-encoded search text, then sets loading and shows dialog 0. doInBackground posts the body
 * through GlobalUtil.httpPost. onPostExecute parses the reply on the UI thread, switches between
 * the list and the empty view, removes the footer, refreshes the adapter, clears the search box
 * and dismisses the dialog.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

final class MemberSearchTask extends AsyncTask {
    final MemberSearch activity;
    String url = "http://service.example/android/getMemberSearchList.asp";
    /**
     * Filled in onPreExecute on the UI thread and read in doInBackground. If encoding throws, the
     * assignment is skipped and params stays empty.
     */
    String params = "";

    MemberSearchTask(MemberSearch activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] unused) {
        this.activity.getApplicationContext();
        // The string reply goes to onPostExecute, which treats an empty string as no results.
        return GlobalUtil.httpPost(this.url, this.params);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        try {
            this.params = "gubun=" + this.activity.searchType + "&scope=" + this.activity.searchScope + "&target_id=" + this.activity.targetId + "&searchword=" + URLEncoder.encode(this.activity.searchEdit.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // While loading is true, the scroll listener does not request another page.
        this.activity.loading = true;
        this.activity.showDialog(0);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        // members is cleared before parsing, so each reply replaces the list rather than adding a
        // page to it.
        this.activity.members.clear();
        if (!response.equals("")) {
            JSONArray jsonArrayList;
            try {
                jsonArrayList = new JSONArray(response);
                // Expected shape: an array whose first object holds a resultset array. Element 0
                // of resultset holds rescode and resmsg, and element 1 holds the datalist of
                // members.
                JSONObject jsonResult = jsonArrayList.getJSONObject(0).getJSONArray("resultset").getJSONObject(0);
                String resCode = jsonResult.getString("rescode");
                String resMsg = jsonResult.getString("resmsg");
                jsonArrayList = jsonArrayList.getJSONObject(0).getJSONArray("resultset").getJSONObject(1).getJSONArray("datalist");
                int list_count = jsonArrayList.length();
                // Each datalist entry must carry d_no, d_uid, d_name_h, d_country, d_accept, cnt
                // and d_center. A missing key throws, which ends the loop and shows the error
                // toast while keeping the members already added.
                for (int i = 0; i < list_count; i++) {
                    JSONObject c = jsonArrayList.getJSONObject(i);
                    String d_no = c.getString("d_no");
                    String d_uid = c.getString("d_uid");
                    String d_name_h = c.getString("d_name_h");
                    this.activity.members.add(new MemberItem(this.activity, d_no, d_uid, d_name_h, c.getString("d_country"), c.getString("d_accept"), c.getInt("cnt"), c.getString("d_center")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.activity, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
            }
        }
        if (this.activity.members.size() == 0) {
            this.activity.findViewById(R.id.list).setVisibility(View.GONE);
            this.activity.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        } else {
            this.activity.findViewById(R.id.no_data).setVisibility(View.GONE);
            this.activity.findViewById(R.id.list).setVisibility(View.VISIBLE);
        }
        // With loaded true, the scroll listener stops requesting further pages, so one search
        // produces a single reply.
        this.activity.loaded = true;
        if (this.activity.loaded) {
            this.activity.memberList.removeFooterView(this.activity.footerView);
        }
        this.activity.memberAdapter.notifyDataSetChanged();
        this.activity.loading = false;
        // The search box is emptied after every search, whether or not it succeeded.
        this.activity.searchEdit.setText("");
        this.activity.dismissDialog(0);
    }
}
