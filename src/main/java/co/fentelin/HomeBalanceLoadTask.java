/*
 * Background task that fetches the dashboard figures and writes five of them into HomeFragment's
 * balance views through the fragment's balanceFormat. doInBackground only performs the POST; the
 * views are updated in onPostExecute on the UI thread.
 */
package co.fentelin;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

final class HomeBalanceLoadTask extends AsyncTask {
	final HomeFragment fragment;

	HomeBalanceLoadTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	protected Object doInBackground(Object[] params) {
		this.fragment.getActivity().getApplicationContext();
		return GlobalUtil.httpPost("https://server.example/android/getDashBoard.asp", "");
	}

	protected void onPostExecute(Object task) {
		String result = (String) task;
		// An empty response, which httpPost returns on any failure, leaves the views as they were.
		if (!result.equals("")) {
			try {
				JSONObject reply = new JSONObject(result);
				JSONArray jsonArray = reply.getJSONArray("datalist");
				// Only the first datalist entry is used. An empty array, a missing key or a
				// non-numeric value throws into the catch, and views already set before the
				// failure keep their new text.
				JSONObject jsonObject = jsonArray.getJSONObject(0);

				this.fragment.balanceView.setText(this.fragment.balanceFormat.format(jsonObject.getDouble("apn_total")));
				this.fragment.freeApnBalanceView.setText(this.fragment.balanceFormat.format(jsonObject.getDouble("apn_free_total")));
				this.fragment.freeApnWithdrawView.setText(this.fragment.balanceFormat.format(jsonObject.getDouble("apn_free_withdraw")));
				this.fragment.freeApnWithdrawableView.setText(this.fragment.balanceFormat.format(jsonObject.getDouble("apn_free_withdrawable")));
				this.fragment.storageApnBalanceView.setText(this.fragment.balanceFormat.format(jsonObject.getDouble("apn_keep_total")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}
}
