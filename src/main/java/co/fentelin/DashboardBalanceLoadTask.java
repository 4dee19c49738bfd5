/*
 * Fetches the dashboard balances with an HTTP POST off the UI thread and writes them into
 * DashboardFragment's five balance TextViews. onPostExecute reads only the first entry of the
 * response's datalist array and formats each amount with the fragment's decimalFormat, so that
 * format must already exist when the task finishes.
 */
package co.fentelin;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

final class DashboardBalanceLoadTask extends AsyncTask<Object, Object, Object> {
	final DashboardFragment fragment;

	DashboardBalanceLoadTask(DashboardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		fragment.getActivity().getApplicationContext();
		return GlobalUtil.httpPost("https://service.example/android/getDashBoard.asp", "");
	}

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String)result;

		// An empty response skips parsing and leaves the views as they were.
		if (!(response.equals(""))) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				JSONArray jsonArr = jsonObj.getJSONArray("datalist");
				JSONObject dataObj = jsonArr.getJSONObject(0);
				fragment.totalBalanceView.setText(fragment.decimalFormat
						.format(dataObj.getDouble("apn_total")));
				fragment.freeApnBalanceView.setText(fragment.decimalFormat
						.format(dataObj.getDouble("apn_free_total")));
				fragment.freeApnWithdrawView.setText(fragment.decimalFormat
						.format(dataObj.getDouble("apn_free_withdraw")));
				fragment.freeApnWithdrawableView.setText(fragment.decimalFormat
						.format(dataObj.getDouble("apn_free_withdrawable")));
				fragment.storageApnBalanceView.setText(fragment.decimalFormat
						.format(dataObj.getDouble("apn_keep_total")));
			}
			catch (Exception exception) {
				// A missing key or malformed JSON stops the updates at that point; views already
				// set before the failing field keep their new values.
				exception.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
