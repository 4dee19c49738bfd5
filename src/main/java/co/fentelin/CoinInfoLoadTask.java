/*
 * Loads the user's coin info for WithdrawBtcFragment. It posts coin_gubun=CW in the background,
 * then on the UI thread shows the usable balance, stores the registered address, resets the amount
 * field and may open the no-address dialog.
 */
package co.fentelin;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoinInfoLoadTask extends AsyncTask {
	final WithdrawBtcFragment owner;

	CoinInfoLoadTask(WithdrawBtcFragment parent) {
		super();
		owner = parent;
	}

	protected final Object doInBackground(Object[] params) {
		owner.activity.getApplicationContext();
		String url = "http://wallet.example/android/getMyCoinInfo.asp";
		return GlobalUtil.httpPost(url, "coin_gubun=CW");
	}

	protected final void onPostExecute(Object result) {
		String response = (String) result;

		try {
			if (response.length() > 0) {
				JSONArray arr = new JSONArray(response);
				// Balance and address come from the second array element, index 1.
				JSONObject obj = arr.getJSONObject(1);
				owner.usableAmountView.setText(owner.amountFormat.format(obj.getDouble("balance")));
				owner.registeredAddress = obj.getString("bitcoin_address");
				owner.usableBalance = obj.getDouble("balance");
				owner.requestAmountEdit.setText("0");
				owner.requestAmountEdit.requestFocus();
				// addressLoaded must be set before showNoAddressDialog, which does nothing while
				// it is false. If the tab is hidden, setUserVisibleHint opens the dialog later.
				owner.addressLoaded = true;
				if (owner.visibleToUser)
					owner.showNoAddressDialog();
			}
		} catch (JSONException e) {
			// An empty response is skipped and bad JSON is only logged, so the balance keeps its
			// old value and the dialog never opens.
			e.printStackTrace();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
