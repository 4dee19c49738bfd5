/*
 * Loads the member record for a PhoneEditFragment and puts the stored phone number into its phone
 * input. doInBackground posts an empty form to the member-info endpoint. onPostExecute runs on the
 * UI thread, parses the reply and copies rescode and resmsg into the fragment. It then either
 * redirects to login or fills the field.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MemberInfoLoadTask extends AsyncTask<Void, Void, Object>
{
	final PhoneEditFragment	fragment;

	MemberInfoLoadTask(PhoneEditFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Void[] params)
	{
		String url = "http://service.example/android/getMemberInfo.asp";
		String postParam = "";
		Context context = fragment.getActivity().getApplicationContext();
		// With a null application context the result is an empty string, which then fails JSON
		// parsing and ends in the error toast.
		String result = context != null ? GlobalUtil.httpPost(url, postParam) : "";
		
		return result;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String jsonString = (String) result;
		try
		{
			JSONArray resultArray = new JSONArray(jsonString);
			// Expected reply shape: an array whose first object holds a "resultset" array, and
			// element 0 of that array carries the status fields.
			JSONObject resultObject = resultArray.getJSONObject(0).getJSONArray("resultset").getJSONObject(0);

			fragment.resultCode = resultObject.getString("rescode");
			fragment.resultMessage = resultObject.getString("resmsg");

			if (!this.fragment.resultCode.equals("0000"))
			{
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(this.fragment.getActivity());
				alertDlg.setTitle(R.string.msg_common_error);
				alertDlg.setMessage(R.string.msg_common_requestlogin);
				alertDlg.setPositiveButton(R.string.msg_common_close, null);
				alertDlg.show();

				this.fragment.loginIntent = new Intent(this.fragment.getActivity(), Main.class);
				this.fragment.startActivity(this.fragment.loginIntent);
			}
			else
			{
				// On success, element 1 of resultset holds a "datalist" array whose first entry
				// carries the d_hp phone value.
				JSONObject userObject = resultArray.getJSONObject(0).getJSONArray("resultset").getJSONObject(1).getJSONArray("datalist").getJSONObject(0);

				this.fragment.hpInput.setText(userObject.getString("d_hp"));
			}
		}
		catch (JSONException e)
		{
			// A missing key or malformed reply lands here, and the user sees only a generic error
			// toast.
			e.printStackTrace();
			Toast.makeText(this.fragment.getActivity(), R.string.msg_common_error, Toast.LENGTH_SHORT).show();
		}
	}
}
