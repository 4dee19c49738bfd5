/*
 * Fetches the center list for the app's current nation and fills the fragment's center spinner.
 * The request runs in the background. On the UI thread the reply is parsed into two parallel
 * collections: the spinner adapter of names and centerList of CenterItem. JoinRequestTask relies
 * on their indexes matching.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CenterListTask extends AsyncTask
{
	final MemberJoinFragment fragment;

	CenterListTask(MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}

	protected final Object doInBackground(Object[] args)
	{
		String query = "nation=" + ((GlobalUtil)this.fragment.mainActivity.getApplicationContext()).getNation();
		this.fragment.mainActivity.getApplicationContext();
		return GlobalUtil.httpPost("http://members.example/android/getCenterList.asp", query);
	}

	protected final void onPostExecute(Object result)
	{
		String response = (String)result;
		this.fragment.centerList = new ArrayList();
		this.fragment.centerSpinner.setPrompt(this.fragment.getResources().getString(R.string.msg_join_choicecenter));
		this.fragment.centerAdapter = new ArrayAdapter(this.fragment.mainActivity, android.R.layout.simple_spinner_item);
		this.fragment.centerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The adapter is attached before parsing, so on malformed JSON the spinner stays empty or
		// holds only the items read before the error.
		this.fragment.centerSpinner.setAdapter(this.fragment.centerAdapter);

		try
		{
			JSONObject json = new JSONObject(response);
			JSONArray dataList = json.getJSONArray("datalist");
			int count = dataList.length();

			for(int i = 0; i < count; ++i)
			{
				JSONObject item = dataList.getJSONObject(i);
				String label = item.getString("c_name");
				// The label and the item are added in the same pass, so spinner position i maps to
				// centerList entry i.
				this.fragment.centerAdapter.add(label);
				String code = item.getString("c_code");
				String name = item.getString("c_name");
				this.fragment.centerList.add(new CenterItem(this.fragment, code, name));
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

	}
}
