/*
 * Loads the nation list with an empty request body and fills the fragment's nation spinner. As in
 * CenterListTask, the adapter of names and nationList of NationItem are filled in step. That way a
 * spinner position picks the matching item in JoinRequestTask.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NationListTask extends AsyncTask
{
	final MemberJoinFragment fragment;

	NationListTask(MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}

	protected final Object doInBackground(Object[] args)
	{
		this.fragment.mainActivity.getApplicationContext();
		return GlobalUtil.httpPost("http://members.example/android/getNationList.asp", "");
	}

	protected final void onPostExecute(Object result)
	{
		String response = (String)result;
		this.fragment.nationList = new ArrayList();
		this.fragment.nationSpinner.setPrompt(this.fragment.getResources().getString(R.string.msg_join_choicenation));
		this.fragment.nationAdapter = new ArrayAdapter(this.fragment.mainActivity, android.R.layout.simple_spinner_item);
		this.fragment.nationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The spinner gets a fresh empty adapter before parsing, so a malformed reply leaves it
		// empty or only partly filled.
		this.fragment.nationSpinner.setAdapter(this.fragment.nationAdapter);

		try
		{
			JSONObject json = new JSONObject(response);
			JSONArray dataList = json.getJSONArray("datalist");
			int count = dataList.length();

			for(int i = 0; i < count; ++i)
			{
				JSONObject item = dataList.getJSONObject(i);
				String label = item.getString("q_name");
				this.fragment.nationAdapter.add(label);
				String code = item.getString("q_code");
				String name = item.getString("q_name");
				String no = item.getString("q_no");
				this.fragment.nationList.add(new NationItem(this.fragment, code, name, no));
				// preselect Korea
				if("KR".equals(item.getString("q_code")))
				{
					// The selection follows the item whose code is "KR"; if several match, the
					// last one wins, and if none match, the spinner keeps its default.
					this.fragment.nationSpinner.setSelection(i);
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

	}
}
