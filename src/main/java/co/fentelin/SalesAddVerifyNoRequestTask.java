/*
 * Requests a verification number by email for adding sales, always with auth_gubun=add_sales. A
 * toast announces the request, and the server's message is shown when the reply arrives.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SalesAddVerifyNoRequestTask extends AsyncTask<Void, Void, String> {
    final SalesAddFragment fragment;


	SalesAddVerifyNoRequestTask(SalesAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    protected final String doInBackground(Void[] args) {
		String params = "auth_gubun=add_sales&auth_media=email";

        //URL 설정
		String baseUrl = "http://service.example/android/requestVerifyNo.asp";
		fragment.activity.getApplicationContext();
		return GlobalUtil.httpPost(baseUrl, params);
	}

	@Override
    protected final void onPostExecute(String result) {
		try {
			JSONArray jsonArray = new JSONArray(result);
			// Only the first object's resmsg is shown. A JSONException is printed and no toast
			// appears.
			JSONObject jsonOb = jsonArray.getJSONObject(0);
			Toast.makeText(fragment.getActivity(), jsonOb.getString("resmsg"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
    protected final void onPreExecute() {
		super.onPreExecute();

        // Shown before doInBackground runs, because onPreExecute runs first on the UI thread.
        Toast.makeText(fragment.getActivity(), "인증번호를 요청중입니다.", Toast.LENGTH_SHORT).show();


	}

}
