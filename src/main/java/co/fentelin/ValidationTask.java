/*
 * Sends one form field to the server for validation and shows the server's message when it reports
 * anything other than "0000". Success is silent. The fragment and gubun are kept so
 * ValidationDialogListener can refocus the right field.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class ValidationTask
		extends AsyncTask
{
	final String gubun;
	final MemberJoinFragment fragment;
	final String value;
	
	ValidationTask( MemberJoinFragment fragment, String gubun, String value)
	{
		this.fragment = fragment;
		this.gubun = gubun;
		this.value = value;
	}
	
	protected final Object doInBackground( Object... parameters)
	{
		// The single-argument URLEncoder.encode uses the platform default charset; e.g. "a b" is
		// sent as "a+b", while "82-10-1234-5678" is unchanged.
		String query = ("gubun="+this.gubun)+("&value="+URLEncoder.encode(this.value));
		fragment.mainActivity.getApplicationContext();
		return GlobalUtil.httpPost("http://server.example/android/validation.asp", query);
	}
	
	protected final void onPostExecute(Object result)
	{
		String response = (String) result;
		try
		{
			JSONObject json = new JSONObject(response);
			// rescode "0000" means accepted and shows nothing; any other code shows resmsg.
			if (!json.getString("rescode").equals("0000"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mainActivity);
				builder.setTitle(R.string.app_name);
				builder.setMessage(json.getString("resmsg"));
				builder.setPositiveButton(R.string.msg_common_confirm, new ValidationDialogListener(this));
				builder.show();
			}
		}
		catch (JSONException jsonexception)
		{
			jsonexception.printStackTrace();
		}
	}
}
