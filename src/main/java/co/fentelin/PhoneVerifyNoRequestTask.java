/*
 * Requests a verification number by email for the phone edit screen. A sending toast is shown
 * first, then the request is posted in the background, and finally the server's message is shown
 * as a toast.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PhoneVerifyNoRequestTask extends AsyncTask<Void, Void, Object>
{
	final PhoneEditFragment	fragment;
	final String			gubun;

	PhoneVerifyNoRequestTask(PhoneEditFragment fragment, String gubun)
	{
		this.fragment = fragment;
		this.gubun = gubun;
	}

	@Override
	protected final Object doInBackground(Void[] params)
	{
		String url = "http://service.example/android/requestVerifyNo.asp";
		// gubun is inserted as given, so a gubun of x posts auth_gubun=x&auth_media=email.
		String postParam = "auth_gubun=" + this.gubun + "&auth_media=email";
		this.fragment.getActivity().getApplicationContext();
		String result = GlobalUtil.httpPost(url, postParam);
		
		return result;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String jsonString = (String) result;
		try
		{
			// Only the first object's resmsg in the reply array is shown. A JSONException is
			// printed and no toast appears.
			JSONArray resultArray = new JSONArray(jsonString);
			JSONObject resultObject = resultArray.getJSONObject(0);
			String resMsg = resultObject.getString("resmsg");
			Toast.makeText(this.fragment.getActivity(), resMsg, Toast.LENGTH_SHORT).show();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();

		// Shown on the UI thread before doInBackground starts.
		Toast.makeText(this.fragment.getActivity(), R.string.msg_common_sendingverifyno, Toast.LENGTH_SHORT).show();
	}
}
