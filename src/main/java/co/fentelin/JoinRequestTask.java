/*
 * Sends the join form to the server. onPreExecute runs on the UI thread and reads every field into
 * a form-encoded body, and doInBackground posts that body. onPostExecute closes progress dialog 1,
 * opened by JoinConfirmListener, and shows the server's message. A rescode of "0000" leads to
 * JoinSuccessListener; any other code leads to JoinErrorListener.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class JoinRequestTask extends AsyncTask
{
	final JoinConfirmListener parent;
	String url = "http://members.example/android/join_process.asp";
	/**
	 * The body starts with "dummy=" so every field below can be appended with a leading "&", e.g.
	 * "dummy=&p_no=12&s_no=34".
	 */
	String params = "dummy=";

	JoinRequestTask(JoinConfirmListener parent)
	{
		this.parent = parent;
	}

	protected final Object doInBackground(Object[] args)
	{
		this.parent.parent.fragment.mainActivity.getApplicationContext();
		return GlobalUtil.httpPost(this.url, this.params);
	}

	protected final void onPostExecute(Object result)
	{
		String response = (String)result;
		// The progress dialog is closed before parsing, so it goes away even when the reply isn't
		// valid JSON.
		this.parent.parent.fragment.mainActivity.dismissDialog(1);

		try
		{
			JSONObject json = new JSONObject(response);
			String resCode = json.getString("rescode");
			String resMsg = json.getString("resmsg");
			AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.parent.fragment.mainActivity);
			if(resCode.equals("0000"))
			{
				builder.setMessage(resMsg);
				builder.setPositiveButton(R.string.msg_common_close, new JoinSuccessListener(this));
				builder.show();
			}
			else
			{
				builder.setTitle(R.string.msg_common_error);
				builder.setMessage(resMsg);
				builder.setPositiveButton(R.string.msg_common_close, new JoinErrorListener(this));
				builder.show();
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

	}

	// Builds the form body of the join request from the fragment's inputs
	protected final void onPreExecute()
	{
		super.onPreExecute();

		try
		{
			// Views are read here on the UI thread rather than in doInBackground; p_no and s_no
			// are appended as they are, without URL encoding.
			this.params = this.params + "&p_no=" + this.parent.parent.fragment.parentNo;
			this.params = this.params + "&s_no=" + this.parent.parent.fragment.sponsorNo;
			// Sends "1" or "2" for whichever line radio is checked, or an empty value when neither
			// is, as after OrgLineAlertListener clears them.
			this.params = this.params + "&d_ab=" + (this.parent.parent.fragment.slineRadio1.isChecked() ? "1" : this.parent.parent.fragment.slineRadio2.isChecked() ? "2" : "");
			// The spinner position indexes centerList directly, which works because CenterListTask
			// fills both in the same order; the nation line below depends on NationListTask in the
			// same way.
			this.params = this.params + "&d_center=" + URLEncoder.encode((this.parent.parent.fragment.centerList.get(this.parent.parent.fragment.centerSpinner.getSelectedItemPosition())).code, "utf-8");
			this.params = this.params + "&d_grp_cd=" + URLEncoder.encode((this.parent.parent.fragment.nationList.get(this.parent.parent.fragment.nationSpinner.getSelectedItemPosition())).code, "utf-8");
			this.params = this.params + "&d_uid=" + URLEncoder.encode(this.parent.parent.fragment.userIdField.getText().toString(), "utf-8");
			this.params = this.params + "&d_name_h=" + URLEncoder.encode(this.parent.parent.fragment.nameField.getText().toString(), "utf-8");
			this.params = this.params + "&d_birth=" + URLEncoder.encode(this.parent.parent.fragment.birthDateField.getText().toString(), "utf-8");
			// Validation has already required one gender radio, so "2" here means the female
			// radio.
			this.params = this.params + "&d_male=" + (this.parent.parent.fragment.maleRadio.isChecked() ? "1" : "2");
			this.params = this.params + "&d_pass=" + URLEncoder.encode(this.parent.parent.fragment.passwordField.getText().toString(), "utf-8");
			this.params = this.params + "&d_pass2=" + URLEncoder.encode(this.parent.parent.fragment.pinField.getText().toString(), "utf-8");
			this.params = this.params + "&d_hp=" + URLEncoder.encode(MemberJoinFragment.buildMobileNo(this.parent.parent.fragment), "utf-8");
			this.params = this.params + "&d_bitcoin=" + URLEncoder.encode(this.parent.parent.fragment.bitcoinAddressField.getText().toString(), "utf-8");
			this.params = this.params + "&d_coin_address=" + URLEncoder.encode(this.parent.parent.fragment.walletInField.getText().toString(), "utf-8");
			this.params = this.params + "&d_coin_address_out=" + URLEncoder.encode(this.parent.parent.fragment.walletOutField.getText().toString(), "utf-8");
			this.params = this.params + "&verifyno=" + URLEncoder.encode(this.parent.parent.fragment.verifyNoField.getText().toString(), "utf-8");
		}
		catch(UnsupportedEncodingException e)
		{
			// If encoding fails, the fields from the failing one onward are left out and the
			// shorter body is still posted.
			e.printStackTrace();
		}

	}
}
