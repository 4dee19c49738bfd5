/*
 * Submits a BTC transfer in the background. doInBackground builds a form body from the amount on
 * ConfirmBtcTransferListener and from the transfer number, e-PIN and verification number on the
 * fragment two owners up, then posts it with GlobalUtil.httpPost. onPostExecute passes the
 * response string to the static showResult on the UI thread with tab index 0.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class BtcTransferTask extends AsyncTask {
	final ConfirmBtcTransferListener owner;

	BtcTransferTask(ConfirmBtcTransferListener parent) {
		super();
		owner = parent;
	}

	protected final Object doInBackground(Object[] params) {
		String query = "send_amt=" + owner.amount;
		query = query + "&d_no_rec=" + owner.owner.owner.transferNo;
		query = query + "&epin=" + owner.owner.owner.epinInput.getText().toString();
		query = query + "&authno=" + owner.owner.owner.verifyNoInput.getText().toString();
		owner.owner.owner.activity.getApplicationContext();
		String url = "http://wallet.example/android/btc_transfer_process.asp";
		return GlobalUtil.httpPost(url, query);
	}

	protected final void onPostExecute(Object result) {
		showResult(owner.owner.owner, (String) result, 0);
	}

	/** The wallet server's answer to a BTC request: on success the history opens on tab tabIndex. */
	static void showResult(android.support.v4.app.Fragment fragment, String response, int tabIndex) {
		JSONObject obj;

		// An empty response shows the common error toast and returns before any parsing.
		if (response.equals("")) {
			Toast.makeText(fragment.getActivity(), R.string.msg_common_error, Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			// A body starting with "[" is read as an array and only its first object is used; any
			// other body must be a single object.
			if (response.indexOf("[") == 0) {
				JSONArray arr = new JSONArray(response);
				obj = arr.getJSONObject(0);
			} else {
				obj = new JSONObject(response);
			}
			String code = obj.getString("rescode");
			String msg = obj.getString("resmsg");
			// Only rescode "0000" counts as success. The fragment must have a parent fragment and
			// a Main activity, otherwise the exception lands in the catch below.
			if (code.equals("0000")) {
				Toast.makeText(fragment.getActivity(), "정상적으로 처리되었습니다.", Toast.LENGTH_SHORT).show();
				fragment.getParentFragment().getFragmentManager().popBackStack();
				Bundle bundle = new Bundle();
				bundle.putInt("tabIndex", tabIndex);
				((Main) fragment.getActivity()).showFragmentWithArgs(24, bundle);
			}else {
				Toast.makeText(fragment.getActivity(), "출금신청실패\n"+msg, Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e) {
			// Malformed JSON or a missing rescode or resmsg key ends here with the common error
			// toast.
			e.printStackTrace();
			Toast.makeText(fragment.getActivity(), R.string.msg_common_error, Toast.LENGTH_SHORT).show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
