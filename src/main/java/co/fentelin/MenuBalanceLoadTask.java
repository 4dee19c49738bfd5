/*
 * Loads the dashboard balances for the menu. doInBackground posts an empty body and returns the
 * reply string. onPostExecute then writes three totals into the fragment's views through its
 * formatter.
 */
package co.fentelin;

import android.os.AsyncTask;

import org.json.JSONObject;

final class MenuBalanceLoadTask extends AsyncTask {
    final MenuFragment fragment;

    MenuBalanceLoadTask(final MenuFragment _fragment) {
        fragment = _fragment;
    }

    protected final Object doInBackground(final Object[] params) {
        fragment.getActivity().getApplicationContext();
        return GlobalUtil.httpPost("http://wallet.example/android/getDashBoard.asp", "");
    }

    protected final void onPostExecute(final Object result) {
        final String response = (String) result;
        // An empty reply leaves all three views unchanged.
        if (!response.equals("")) {
            try {
                // The totals come from the first object of the datalist array in the reply.
                final JSONObject dashboard = new org.json.JSONObject(response).getJSONArray("datalist").getJSONObject(0);
                fragment.totalBalance.setText(fragment.formatter.format(dashboard.getDouble("apn_total")));
                fragment.freeApnBalance.setText(fragment.formatter.format(dashboard.getDouble("apn_free_total")));
                fragment.storageApnBalance.setText(fragment.formatter.format(dashboard.getDouble("apn_keep_total")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
