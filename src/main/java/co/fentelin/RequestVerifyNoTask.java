/*
 * Asks the server for a join verification number with email as the medium and authValue as the
 * address. It toasts a sending notice before the request and the server's message after it.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RequestVerifyNoTask extends AsyncTask
{
	final MemberJoinFragment fragment;
	final String authValue;

	RequestVerifyNoTask(MemberJoinFragment fragment, String authValue)
	{
		this.fragment = fragment;
		this.authValue = authValue;
	}

	protected final Object doInBackground(Object[] args)
	{
		// authValue goes into the body unencoded.
		String query = "auth_gubun=join&auth_media=email&auth_value=" + this.authValue;
		this.fragment.mainActivity.getApplicationContext();
		return GlobalUtil.httpPost("http://members.example/android/requestVerifyNo.asp", query);
	}

	protected final void onPostExecute(Object result)
	{
		String response = (String)result;

		try
		{
			// Unlike the other tasks, this reply is a JSON array, and only the resmsg of its first
			// object is shown.
			JSONObject json = (new JSONArray(response)).getJSONObject(0);
			Toast.makeText(this.fragment.getActivity(), json.getString("resmsg"), Toast.LENGTH_SHORT).show();
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		Toast.makeText(this.fragment.getActivity(), R.string.msg_common_sendingverifyno, Toast.LENGTH_SHORT).show();
	}
}
