/*
 * Fetches coin info for TransferFragment's coinGubun in the background, then on the main thread
 * fills the usable amount and balance views, stores the numeric balance in usableAmount and resets
 * the amount and transfer member fields. An empty response changes nothing, and a JSON error is
 * only printed.
 */
package co.fentelin;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoinInfoLoader extends AsyncTask<Void, Void, Object> {

    final TransferFragment host;

    CoinInfoLoader(TransferFragment owner) {
        super();
        host = owner;
    }

    @Override
    protected final Object doInBackground(Void... unused) {
        String params = "coin_gubun=" + host.coinGubun;
        host.activity.getApplicationContext();
        return GlobalUtil.httpPost("http://api.example/android/getMyCoinInfo.asp", params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;

        if (response.length() > 0) {
            try {
                JSONArray jArray = new JSONArray(response);
                // The balance record is read from index 1 of the returned array.
                JSONObject json_data = jArray.getJSONObject(1);

                host.usableAmountText.setText(json_data.getString("balance"));
                host.balanceText.setText(json_data.getString("balance"));
                // Commas are stripped first, so "12,000" parses as 12000.
                host.usableAmount = Long.valueOf(json_data.getString("balance").replace(",", ""));
                // usableAmount already holds the new balance when this setText fires
                // CoinAmountWatcher and its call to updatePayAmount.
                host.payAmountField.setText("0");
                host.transferInfoField.setText("");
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
