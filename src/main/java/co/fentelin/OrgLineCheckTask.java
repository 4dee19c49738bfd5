/*
 * Posts the sponsor number and the chosen line code to the server's line check. Only a rescode
 * other than "0000" produces output: an alert with the server message whose confirm button clears
 * both line radios through OrgLineAlertListener. Success is silent.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class OrgLineCheckTask extends AsyncTask
{
	final MemberJoinFragment fragment;
	final String abCode;

	OrgLineCheckTask(MemberJoinFragment fragment, String abCode)
	{
		this.fragment = fragment;
		this.abCode = abCode;
	}

	protected final Object doInBackground(Object[] args)
	{
		// Both values are sent unencoded, e.g. "s_no=34&d_ab=1".
		String query = "s_no=" + this.fragment.sponsorNo + "&d_ab=" + this.abCode;
		this.fragment.mainActivity.getApplicationContext();
		return GlobalUtil.httpPost("http://members.example/android/chkOrgLineAB.asp", query);
	}

	protected final void onPostExecute(Object result)
	{
		String response = (String)result;

		try
		{
			JSONObject json = new JSONObject(response);
			String resCode = json.getString("rescode");
			if(!resCode.equals("0000"))
			{
				// The response variable is reused here to hold the message text.
				response = json.getString("resmsg");
				AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.mainActivity);
				builder.setTitle(R.string.app_name);
				builder.setMessage(response);
				builder.setPositiveButton(R.string.msg_common_confirm, new OrgLineAlertListener(this));
				builder.show();
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

	}
}
