/*
 * Posts to the interest-member endpoint through ApiClient off the UI thread, then hands the
 * reply's rescode, resmsg and interest strings to the given callback on the UI thread.
 */
package co.fentelin;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import co.fentelin.callback.ResultCallback;
import co.fentelin.api.ApiClient;

public final class InterestMemberTask extends AsyncTask<Object, Object, Object> {
	private final ResultCallback<String> callback;
	
	public InterestMemberTask(ResultCallback<String> callback) {
		this.callback = callback;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String url = "https://service.example/android/getInterestMember.asp";
		return ApiClient.request(url, "");
	}
	
	@Override
	protected void onPostExecute(Object result) {
		String response = (String)result;
		System.out.println(response);
		try {
			// response can be null.
			if (response != null && !response.isEmpty()) {
				JSONObject jsonObject = new JSONObject(response);
				// All three keys must be present; a missing one raises JSONException and the
				// callback is not called.
				String resCode = jsonObject.getString("rescode");
				String resMsg = jsonObject.getString("resmsg");
				String interest = jsonObject.getString("interest");
				
				// A null callback is allowed; the response is then parsed and discarded.
				if (callback != null) {
					callback.onResult(resCode, resMsg, interest);
				}
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
