/*
 * Loads the balance and bank account for WithdrawFragment's coinType in the background, then on
 * the main thread shows the balance in two views, shows b_name, b_idno and b_owner joined by
 * slashes, stores the numeric balance and clears the amount and both jumin fields. An empty
 * response changes nothing, and a JSON error shows the common error toast.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WithdrawInfoLoader extends AsyncTask<Void, Void, Object> {

    final WithdrawFragment host;

    WithdrawInfoLoader(WithdrawFragment owner) {
        super();
        host = owner;
    }

    @Override
    protected final Object doInBackground(Void... unused) {
        String params = "coin_gubun=" + host.coinType;
        host.activity.getApplicationContext();
        return GlobalUtil.httpPost("http://api.example/android/getMyCoinInfo.asp", params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;

        if (response.length() > 0) {
            try {
                JSONArray jArray = new JSONArray(response);
                // The record is read from index 1 of the returned array.
                JSONObject json_data = jArray.getJSONObject(1);

                host.usableText.setText(json_data.getString("balance"));
                host.balanceText.setText(json_data.getString("balance"));
                host.accountText.setText(json_data.getString("b_name") + " / "
                        + json_data.getString("b_idno") + " / "
                        + json_data.getString("b_owner"));
                // balance is set before amountInput becomes "0", so the watcher's updateAmounts
                // subtracts from the loaded value.
                host.balance = Long.valueOf(json_data.getString("balance").replace(",", ""));
                host.amountInput.setText("0");
                host.jumin1Input.setText("");
                host.jumin2Input.setText("");
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(host.activity, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
