/*
 * Loads the parent and sponsor tied to a stored referrer, writes them into MemberJoinFragment's
 * fields, then deletes the referrer from preferences. The post happens in the background, and all
 * view updates happen in onPostExecute on the UI thread.
 */
package co.fentelin;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReferrerInfoTask
		extends AsyncTask
{
	final String referrer;
	final SharedPreferences preferences;
	final MemberJoinFragment fragment;
	
	ReferrerInfoTask( MemberJoinFragment fragment, String referrer, SharedPreferences prefs)
	{
		this.fragment = fragment;
		this.referrer = referrer;
		this.preferences = prefs;
	}
	
	protected final Object doInBackground( Object... parameters)
	{
		System.out.println(("referrer: ")+this.referrer);
		// Strips any "referrer=" text, so "referrer=123" is sent as d_no=123; the value is not
		// URL-encoded.
		String query = ("loc=normal_Member_Join&d_no=")+this.referrer.replace("referrer=", "");
		fragment.getActivity().getApplicationContext();
		return GlobalUtil.httpPost("http://server.example/android/getJoinReferrerInfo.asp", query);
	}
	
	protected final void onPostExecute(Object result)
	{
		String response = (String) result;
		System.out.println(response);
		try
		{
			// Only the first datalist entry is used. A missing key or an empty list throws
			// JSONException, so fields set before that point keep their new values and later ones
			// stay unchanged.
			JSONArray dataList = new JSONObject(response).getJSONArray("datalist");
			JSONObject jsonObject = dataList.getJSONObject(0);
			fragment.parentNo = jsonObject.getString("p_no");
			fragment.parentIdField.setText(jsonObject.getString("p_uid"));
			fragment.parentNameField.setText(jsonObject.getString("p_name"));
			fragment.sponsorNo = jsonObject.getString("s_no");
			fragment.sponsorIdField.setText(jsonObject.getString("s_uid"));
			fragment.sponsorNameField.setText(jsonObject.getString("s_name"));
			// "1" selects the first sline button; any other value selects the second.
			if (jsonObject.getString("d_ab").equals("1"))
			{
				fragment.slineRadio1.setChecked(true);
			}
			else
			{
				fragment.slineRadio2.setChecked(true);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// This runs after the try, so the referrer is removed even when parsing fails and is
		// looked up only once.
		this.preferences.edit().remove("referrer").commit();
	}
}
