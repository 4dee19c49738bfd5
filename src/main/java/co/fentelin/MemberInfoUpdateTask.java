/*
 * Saves one section of member settings, chosen by the fragment's gubun: 1 for coin addresses, 2
 * for password, 3 for e-pin. onPreExecute runs on the UI thread and appends URL-encoded form
 * fields from the fragment's inputs, plus the auth layout's chosen verification method and number.
 * doInBackground checks verification for the coin section and then posts the form. onPostExecute
 * parses the reply, clearing inputs on success or showing the server message on failure.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import co.fentelin.subview.CommonAuthLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MemberInfoUpdateTask extends AsyncTask<Object, Object, Object>
{
	String						url		= "http://service.example/android/MemberInfoUpdate.asp";
	/**
	 * Form body that starts with gubun in the constructor and grows in onPreExecute; the
	 * doInBackground parameter of the same name shadows it, hence the this.params reads.
	 */
	String						params	= "";
	final MemberInfoFragment	fragment;

	MemberInfoUpdateTask(MemberInfoFragment fragment)
	{
		super();
		this.fragment = fragment;

		// gubun is copied into the form once here, but onPreExecute and doInBackground read
		// fragment.gubun again when they run.
		this.params = "gubun=" + String.valueOf(fragment.gubun);
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		fragment.getActivity().getApplicationContext();
		// The coin tab needs a completed MOTC or GOTP verification before saving
		if (fragment.gubun == 1)
		{
			CommonAuthLayout authLayout = fragment.authLayout;
			boolean isValid = false;
			// The auth layout's current tab tag picks the verifier: "MOTC" consults motcAuth, and
			// any other tag consults gotpAuth.
			if (authLayout.tabHost.getCurrentTabTag().equals("MOTC"))
				isValid = authLayout.motcAuth.isVerified();
			else
				isValid = authLayout.gotpAuth.isAuthorized();

			// A failed check returns a local JSON reply in the server's shape, so no request is
			// sent and onPostExecute shows its message in the failure dialog.
			if (!isValid)
				return "{\"rescode\":\"9999\", \"resmsg\":\"" + fragment.getContext().getString(R.string.msg_join_validmissinghp_auth) + "\"}";
		}

		fragment.getActivity().getApplicationContext();
		String result = GlobalUtil.httpPost(this.url, this.params);

		return result;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String jsonString = (String) result;
		try
		{
			// The reply may be an array whose first element is the result, or a bare object; only
			// a "[" at index 0 selects the array form.
			JSONObject resultObject = jsonString.indexOf("[") == 0 ? new JSONArray(jsonString).getJSONObject(0) : new JSONObject(jsonString);

			fragment.resultCode = resultObject.getString("rescode");
			fragment.resultMessage = resultObject.getString("resmsg");

			// On success the verification code field is cleared and the auth layout is re-enabled
			// and reset, so the next save needs a new verification.
			if (fragment.resultCode.equals("0000"))
			{
				Toast.makeText(fragment.getActivity(), R.string.msg_common_saveok, Toast.LENGTH_SHORT).show();
				fragment.verifyNoEdit.setText("");
				fragment.authLayout.setControlsEnabled(true);
				fragment.authLayout.reset();
				
				if (fragment.gubun == 2)
				{
					fragment.passwordEdit.setText("");
					fragment.newPasswordEdit.setText("");
					fragment.rePasswordEdit.setText("");
				} else if (fragment.gubun == 3)
				{
					fragment.epinEdit.setText("");
					fragment.newEpinEdit.setText("");
					fragment.reEpinEdit.setText("");
				}
			} else
			{
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(fragment.getActivity());
				alertDlg.setTitle(R.string.msg_common_resultfail);
				alertDlg.setMessage(fragment.resultMessage);
				alertDlg.setPositiveButton(R.string.msg_common_ok, new MemberInfoUpdateDismissListener(this));
				alertDlg.show();
			}
			// Runs after both the success and the failure branch, but is skipped when parsing
			// throws, which leaves the flag unchanged.
			fragment.authLayout.verified = false;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			Toast.makeText(fragment.getActivity(), R.string.msg_common_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute()
	{
		try
		{
			// Example for gubun 2, password "a b", new password "c&d" and MOTC code 123456: params
			// becomes "gubun=2&d_pass=a+b&new_pass=c%26d&auth_media=motc&verifyno=123456".
			if (fragment.gubun == 1)
			{
				params += "&d_bitcoin=" + URLEncoder.encode(fragment.bitcoinAddressEdit.getText().toString(), "utf-8");
				params += "&d_coin_address_out=" + URLEncoder.encode(fragment.waCoinAddressEdit.getText().toString(), "utf-8");
				params += "&email_verifyno=" + URLEncoder.encode(fragment.verifyNoEdit.getText().toString(), "utf-8");
			}
			else if (fragment.gubun == 2)
			{
				params += "&d_pass=" + URLEncoder.encode(fragment.passwordEdit.getText().toString(), "utf-8");

				params += "&new_pass=" + URLEncoder.encode(fragment.newPasswordEdit.getText().toString(), "utf-8");
			}
			else if (fragment.gubun == 3)
			{
				params += "&epin=" + URLEncoder.encode(fragment.epinEdit.getText().toString(), "utf-8");

				params += "&new_epin=" + URLEncoder.encode(fragment.newEpinEdit.getText().toString(), "utf-8");
			}
			
			// Every section, including any gubun outside 1 to 3, gets auth_media and verifyno from
			// whichever auth tab is current.
			if(this.fragment.authLayout.tabHost.getCurrentTabTag().equals("MOTC"))
			{
				params += "&auth_media=motc";
				params += "&verifyno=" + URLEncoder.encode(fragment.authLayout.getMotcNumber(), "utf-8");
			}
			else
			{
				params += "&auth_media=gotp";
				params += "&verifyno=" + URLEncoder.encode(fragment.authLayout.getGotpNumber(), "utf-8");
			}
		}
		catch (UnsupportedEncodingException e)
		{
			// utf-8 is a charset every Java platform must support, so this catch is not expected
			// to run; if it did, params would keep only the fields appended so far.
			e.printStackTrace();
		}
	}
}
