/*
 * Requests a verification number by email for the member info screen. onPreExecute shows a sending
 * toast, doInBackground posts the request and returns the reply string, and onPostExecute shows
 * the server's message.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MemberInfoVerifyNoRequestTask extends AsyncTask<Object, Object, Object>
{
	final MemberInfoFragment	fragment;
	private final String		gubun;

	public MemberInfoVerifyNoRequestTask(MemberInfoFragment fragment, String gubun)
	{
		super();
		this.fragment = fragment;
		this.gubun = gubun;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		String url = "http://service.example/android/requestVerifyNo.asp";
		// gubun is inserted as given, so a gubun of x posts auth_gubun=x&auth_media=email.
		String postParam = "auth_gubun=" + gubun + "&auth_media=email";
		fragment.getActivity().getApplicationContext();
		String result = GlobalUtil.httpPost(url, postParam);

		return result;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String jsonString = (String) result;
		try
		{
			// The reply is read as a JSON array, and only the first object's resmsg is shown. A
			// JSONException is printed and no toast appears.
			JSONArray resultArray = new JSONArray(jsonString);
			JSONObject resultObject = resultArray.getJSONObject(0);
			String resMsg = resultObject.getString("resmsg");
			Toast.makeText(fragment.getActivity(), resMsg, Toast.LENGTH_SHORT).show();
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
		// This toast appears before the request starts, because onPreExecute runs on the UI thread
		// ahead of doInBackground.
		Toast.makeText(fragment.getActivity(), R.string.msg_common_sendingverifyno, Toast.LENGTH_SHORT).show();
	}
}
