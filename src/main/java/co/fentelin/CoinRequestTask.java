/*
 * Posts the confirmed transfer in the background, using the amount held by
 * ConfirmCoinRequestListener and memberId, coinGubun and transferGubun reached through the
 * listener chain to TransferFragment. On the main thread the first array element's rescode decides
 * the result: "0000" shows a success toast and pops the back stack, and any other code shows the
 * failure with resmsg.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class CoinRequestTask extends AsyncTask<Void, Void, Object> {

    final ConfirmCoinRequestListener request;

    CoinRequestTask(ConfirmCoinRequestListener owner) {
        super();
        request = owner;
    }

    @Override
    protected final Object doInBackground(Void... unused) {
        // request.host.host is the TransferFragment that built the listener chain.
        String params = "send_amt=" + request.amount
                + "&transfer_id=" + request.host.host.memberId
                + "&coin_gubun=" + request.host.host.coinGubun
                + "&transfer_gubun=" + request.host.host.transferGubun;
        request.host.host.activity.getApplicationContext();
        return GlobalUtil.httpPost("http://api.example/android/mycoin_transfer_process.asp", params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;

        if (!response.equals("")) {
            try {
                JSONArray jArray = new JSONArray(response);
                JSONObject json_data = jArray.getJSONObject(0);
                String rescode = json_data.getString("rescode");
                String resmsg = json_data.getString("resmsg");

                if (rescode.equals("0000")) {
                    Toast.makeText(request.host.host.activity, "정상적으로 이체신청이 완료되었습니다.", Toast.LENGTH_SHORT).show();
                    // Only a successful request leaves the screen, so after a failure the entered
                    // values stay for another try.
                    request.host.host.getFragmentManager().popBackStack();
                } else {
                    Toast.makeText(request.host.host.activity, "이체신청실패\n" + resmsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A malformed or incomplete response falls back to the common error toast, as an
                // empty one does below.
                e.printStackTrace();
                Toast.makeText(request.host.host.activity, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(request.host.host.activity, R.string.msg_common_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
