/*
 * Requests a withdrawal verification number by email. onPreExecute shows a "requesting" toast,
 * doInBackground posts the fixed form body, and onPostExecute toasts the resmsg of the first
 * element of the response array.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WithdrawVerifyNoRequestTask extends AsyncTask {
	final WithdrawBtcFragment owner;

	WithdrawVerifyNoRequestTask(WithdrawBtcFragment parent) {
		super();
		owner = parent;
	}

	protected final Object doInBackground(Object[] params) {
		owner.activity.getApplicationContext();
		String url = "http://wallet.example/android/requestVerifyNo.asp";
		return GlobalUtil.httpPost(url, "auth_gubun=withdrawal&auth_media=email");
	}

	protected final void onPostExecute(Object result) {
		String response = (String) result;
		try {
			JSONArray arr = new JSONArray(response);
			JSONObject obj = arr.getJSONObject(0);
			Toast.makeText(owner.getActivity(), obj.getString("resmsg"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			// An empty or non-array response throws here and is only logged, so no result toast
			// appears.
			e.printStackTrace();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		Toast.makeText(owner.getActivity(), "인증번호를 요청중입니다.", Toast.LENGTH_SHORT).show();
	}
}
