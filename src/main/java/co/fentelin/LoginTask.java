/*
 * Logs in from the join screen. GlobalUtil.login runs in the background with the id, the password
 * and the stored auto-login flag, and the returned code picks the next screen. Code "0000" pops
 * the join fragment and brings Main to the top at fragment position 0; any other code opens Login.
 */
package co.fentelin;

import android.content.Intent;
import android.os.AsyncTask;

final class LoginTask
		extends AsyncTask<Void, Void, String[]>
{
	final String userId;
	final String autoLogin;
	final String password;
	final MemberJoinFragment fragment;
	
	LoginTask( MemberJoinFragment fragment, String userId, String password, String autoLogin)
	{
		this.fragment = fragment;
		this.userId = userId;
		this.password = password;
		this.autoLogin = autoLogin;
	}
	
	protected final String[] doInBackground( Void... parameters)
	{
		// login returns a String array, and onPostExecute reads its first element as the result
		// code.
		return ((GlobalUtil) fragment.mainActivity.getApplicationContext()).login(userId, password, this.autoLogin);
	}
	
	protected final void onPostExecute(String[] parts)
	{
		try
		{
			if (parts[0].equals("0000"))
			{
				fragment.mainActivity.getSupportFragmentManager().popBackStack();
				fragment.intent = new Intent(fragment.mainActivity, Main.class);
				fragment.intent.putExtra("fragment_pos", 0);
				fragment.intent.putExtra("req_loc", "");
				// CLEAR_TOP with SINGLE_TOP reuses an existing Main instance and clears the
				// activities above it instead of stacking a new one.
				fragment.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				fragment.startActivity(fragment.intent);
			}
			else
			{
				fragment.intent = new Intent(fragment.mainActivity, Login.class);
				fragment.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				fragment.startActivity(fragment.intent);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
