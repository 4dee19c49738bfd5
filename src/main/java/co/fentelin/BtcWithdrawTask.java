package co.fentelin;

import android.os.AsyncTask;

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
		String query = "send_amt=" + amount;
		query = query + "&epin=" + owner.epinEdit.getText().toString();
		query = query + "&authno=" + owner.verifyNoEdit.getText().toString();
		owner.activity.getApplicationContext();
		String url = "http://wallet.example/android/btc_withdraw_process.asp";
		return GlobalUtil.httpPost(url, query);
	}

	protected final void onPostExecute(Object result) {
		BtcTransferTask.showResult(owner, (String) result, 2);
	}
}
