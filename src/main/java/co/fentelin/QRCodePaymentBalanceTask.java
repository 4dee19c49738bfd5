/*
 * Loads the member's coin balance in the background for the QR payment view, keeping dialog 0
 * shown during the call. A usable reply fills the name, balance, amount and seller fields. An
 * empty or unparseable reply, or a codeAmount that is not a number, finishes the view with a
 * toast. Dialog 0 is dismissed after every outcome.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.Toast;

import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class QRCodePaymentBalanceTask extends AsyncTask<Object, Void, String> {
    final QRCodePaymentView view;

	QRCodePaymentBalanceTask(QRCodePaymentView pv) {
		view = pv;
	}

	@Override
    protected final String doInBackground(Object[] params) {
		String baseUrl = "http://service.example/android/getMycoinInfo.asp";
		StringBuilder param = new StringBuilder();
		// The body is always the fixed pair coin_gubun=WC; nothing from the view is sent.
		param.append("coin_gubun=").append("WC");

		view.getApplicationContext();
		return GlobalUtil.httpPost(baseUrl, param.toString());
	}

	@Override
    protected final void onPostExecute(String result) {
		if (result.length() > 0) {

			try {
				JSONArray jsonArray = new JSONArray(result);
				// Reads the balance from the second array element, index 1; a shorter array throws
				// JSONException and finishes the view.
				JSONObject jsonOb = jsonArray.getJSONObject(1);
				NumberFormat numberFormat = NumberFormat.getNumberInstance();

				view.nameView.setText(((GlobalUtil) view.getApplicationContext()).memberName);
				view.balanceView.setText(numberFormat.format(jsonOb.getDouble("balance")));
				view.amountInput.setText(numberFormat.format(Double.valueOf(view.codeAmount)));
				view.sellerView.setText(view.storeName);
			} catch (JSONException e) {
				e.printStackTrace();
				view.finish();
				Toast.makeText(view, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
			} catch (NumberFormatException e) {
				// the code's amount is no number: it holds no payment data
				view.finish();
				Toast.makeText(view, "QR코드에 결제정보가 없습니다.", Toast.LENGTH_SHORT).show();
			}
		} else {
			view.finish();
			Toast.makeText(view, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
		}

		view.dismissDialog(0);


	}

	@Override
    protected final void onPreExecute() {
		super.onPreExecute();

		view.showDialog(0);
	}

}
