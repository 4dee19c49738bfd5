/*
 * Loads the usable coin balance for the sales add screen. The background step posts the coin type
 * and returns the reply. The UI step shows the balance, stores it as a number on the fragment,
 * resets the requested amount and focuses that field.
 */
package co.fentelin;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SalesAddBalanceLoadTask extends AsyncTask<Void, Void, String> {
    final SalesAddFragment fragment;

	SalesAddBalanceLoadTask(SalesAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    protected final String doInBackground(Void[] params) {
		//URL 설정
		String baseUrl = "http://service.example/android/getMyCoinInfo.asp";
		StringBuilder param = new StringBuilder();
		// The posted body is coin_gubun=CW.
		param.append("coin_gubun=").append("CW");

		fragment.activity.getApplicationContext();
		return GlobalUtil.httpPost(baseUrl, param.toString());
	}

	@Override
    protected final void onPostExecute(String result) {
		// An empty reply skips every update.
		if (result.length() > 0) {
			try {
				JSONArray jsonArray = new JSONArray(result);
				// The balance is read from index 1, the second object in the reply array.
				JSONObject jsonOb = jsonArray.getJSONObject(1);

				fragment.usableAmountView.setText(fragment.decimalFormat.format(jsonOb.getDouble("balance")));
				fragment.usableBalance = jsonOb.getDouble("balance");
				// The amount is set to "0" and the field gets focus only after the balance is
				// known.
				fragment.requestAmountEdit.setText("0");
				fragment.requestAmountEdit.requestFocus();

			} catch (JSONException e) {
				e.printStackTrace();
			}


		}
	}

	@Override
    protected final void onPreExecute() {
		super.onPreExecute();
	}

}
