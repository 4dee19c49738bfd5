/*
 * Saves a new phone number for PhoneEditFragment. onPreExecute appends the URL-encoded phone and
 * verification number to a form fixed to gubun 0 with email as the auth medium, and doInBackground
 * posts it. onPostExecute parses the reply: on "0000" it shows a toast, clears the code and pops
 * the back stack, otherwise it shows the server message.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PhoneUpdateTask extends AsyncTask<Void, Void, Object>
{
	final PhoneEditFragment	fragment;
	String					url		= "http://service.example/android/MemberInfoUpdate.asp";
	/**
	 * Grows in onPreExecute; AsyncTask also refuses to execute the same instance twice, so each
	 * save uses a new task.
	 */
	String					params	= "gubun=0";
	
	PhoneUpdateTask(PhoneEditFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Void[] params)
	{
		this.fragment.getActivity().getApplicationContext();
		// this.params names the form field; the method's params argument shadows it.
		String result = GlobalUtil.httpPost(this.url, this.params);
		
		return result;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String jsonString = (String) result;
		try
		{
			// An array reply is unwrapped to its first element; anything not starting with "[" is
			// parsed as a single object.
			JSONObject resultObject = jsonString.indexOf("[") == 0 ? new JSONArray(jsonString).getJSONObject(0) : new JSONObject(jsonString);

			this.fragment.resultCode = resultObject.getString("rescode");
			this.fragment.resultMessage = resultObject.getString("resmsg");

			if (this.fragment.resultCode.equals("0000"))
			{
				Toast.makeText(this.fragment.getActivity(), R.string.msg_common_saveok, Toast.LENGTH_SHORT).show();
				this.fragment.verifyNoInput.setText("");
				// Leaves this screen after a successful save by popping the fragment back stack.
				this.fragment.getFragmentManager().popBackStack();
			}
			else
			{
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(this.fragment.getActivity());
				alertDlg.setTitle(R.string.msg_common_resultfail);
				alertDlg.setMessage(this.fragment.resultMessage);
				alertDlg.setPositiveButton(R.string.msg_common_ok, new PhoneUpdateFailDismissListener(this));
				alertDlg.show();
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			Toast.makeText(this.fragment.getActivity(), R.string.msg_common_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute()
	{
		try
		{
			// Example: phone "010 1234" and code "55" give
			// "gubun=0&d_hp=010+1234&verifyno=55&auth_media=email".
			this.params += "&d_hp=" + URLEncoder.encode(this.fragment.hpInput.getText().toString(), "utf-8");

			this.params += "&verifyno=" + URLEncoder.encode(this.fragment.verifyNoInput.getText().toString(), "utf-8");

			this.params += "&auth_media=email";
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
}
