/*
 * Submits the sales conversion. doInBackground builds a form query from the confirmed amount and
 * the host fragment's E-Pin, verification number and supporterNo, then posts it. onPostExecute
 * parses the reply, which may be an object or an array whose first element is used. On rescode
 * "0000" it shows a toast, pops the parent fragment's back stack and asks Main to show screen 24
 * with tabIndex 1.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class SendAmountTask extends AsyncTask<Void, Void, String> {
    final ConfirmSendListener owner;

    SendAmountTask(ConfirmSendListener listener) {
        this.owner = listener;
    }

    protected final String doInBackground(Void[] params) {
        String apiUrl = "https://app-server.example/android/btc_salesadd_process.asp";
        StringBuilder query = new StringBuilder();
        // The Double is concatenated through Double.toString, so 1500 becomes "send_amt=1500.0"
        // and 10000000 becomes "send_amt=1.0E7".
        query.append("send_amt=" + this.owner.amount);
        query.append("&epin=" + this.owner.owner.host.epinEdit.getText().toString());
        query.append("&verifyno=" + this.owner.owner.host.verifyNoEdit.getText().toString());
        query.append("&supportor_dno=" + this.owner.owner.host.supporterNo);
        this.owner.owner.host.activity.getApplicationContext();

        return GlobalUtil.httpPost(apiUrl, query.toString());
    }

    protected final void onPostExecute(String result) {
        // An empty reply shows nothing at all, neither success nor failure.
        if (!result.equals("")) {
            try {
                String resCode;
                String resMsg;
                JSONObject jsonObject;
                if (result.indexOf("[")==0) {
                    JSONArray jsonData = new JSONArray(result);
                    jsonObject = jsonData.getJSONObject(0);
                } else {
                    jsonObject = new JSONObject(result);
                }

                resCode = jsonObject.getString("rescode");
                resMsg = jsonObject.getString("resmsg");

                if (resCode.equals("0000")) {
                    Toast.makeText(this.owner.owner.host.activity, "정상적으로 완료되었습니다.", Toast.LENGTH_SHORT).show();
                    this.owner.owner.host.getParentFragment().getFragmentManager().popBackStack();
                    Bundle args = new Bundle();
                    args.putInt("tabIndex", 1);

                    ((Main)owner.owner.host.activity).showFragmentWithArgs(24,args);
                } else {
                    // On failure the server's resmsg appears on a second line of the toast.
                    Toast.makeText(this.owner.owner.host.activity, "등록실패\n" + resMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Parse errors and missing fields are only logged, so the user sees no message in
                // that case.
                e.printStackTrace();
            }
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
