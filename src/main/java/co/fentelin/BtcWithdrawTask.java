package co.fentelin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the BTC withdrawal to the registered address; on success opens the history on its withdrawal tab.
 */
final class BtcWithdrawTask extends AsyncTask {
	final WithdrawBtcFragment owner;
	final Double amount;

	BtcWithdrawTask(WithdrawBtcFragment parent, Double amount) {
		super();
		owner = parent;
		this.amount = amount;
	}

	protected final Object doInBackground(Object[] params) {
		String str = "send_amt=" + amount;
		str = str + "&epin=" + owner.epinEdit.getText().toString();
		str = str + "&authno=" + owner.verifyNoEdit.getText().toString();
		owner.activity.getApplicationContext();
		String url = "http://wallet.example/android/btc_withdraw_process.asp";
		return GlobalUtil.encryptWithKey(url, str);
	}

	protected final void onPostExecute(Object result) {
		String str = (String) result;
		JSONObject obj;

		if (str.equals(""))
			return;

		try {
			if (str.indexOf("[") == 0) {
				JSONArray arr = new JSONArray(str);
				obj = arr.getJSONObject(0);
			} else {
				obj = new JSONObject(str);
			}
			String code = obj.getString("rescode");
			String msg = obj.getString("resmsg");
			if (code.equals("0000")) {
				Toast.makeText(owner.activity, "정상적으로 처리되었습니다.", 0).show();
				owner.getParentFragment().getFragmentManager().popBackStack();
				Bundle bundle = new Bundle();
				bundle.putInt("tabIndex", 2);
				owner.activity.showFragmentWithArgs(24, bundle);
			} else {
				Toast.makeText(owner.activity, "출금신청실패\n" + msg, 0).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
