/*
 * Background step of Intro: it posts the device nation to the server, then on the UI thread either
 * starts an auto-login check or opens Main. Main's start fragment is chosen from the stored
 * referrer and from an incoming deep link. onPostExecute does not read the HTTP result; only
 * completion matters. The shared state is the "appConfig" preferences and Intro's intent field.
 */
package co.fentelin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

final class IntroLoadTask
		extends AsyncTask
{
	final Intro activity;
	
	IntroLoadTask( Intro activity)
	{
		this.activity = activity;
	}
	
	protected final Object doInBackground( Object... params)
	{
		// doInBackground runs off the UI thread, so it only builds the form body and makes the
		// blocking post.
		String query = "lang="+((GlobalUtil) activity.getApplicationContext()).getNation();
		activity.getApplicationContext();
		return GlobalUtil.httpPost("http://server.example/android/changeLang.asp", query);
	}
	
	protected final void onPostExecute(Object result)
	{
		Intro activity = this.activity;
		SharedPreferences prefs = activity.getSharedPreferences("appConfig", Context.MODE_PRIVATE);
		String autoLogin = prefs.getString("auto_login", "");
		// Only the exact value "Y" takes the auto-login path; any other value, including the ""
		// default, goes on to Main.
		if (autoLogin.equals("Y"))
		{
			(new LoginCheckTask(activity, prefs, autoLogin)).execute(new Void[]{ null, null, null });
		}
		else
		{
			String referrer = prefs.getString("referrer", "");
			System.out.println(("main activity create refferer : ")+referrer);
			// Worked cases: "" gives 0, "utm_source=google-play&x=1" gives 0, and "abc" gives 27.
			int fragmentPos = !referrer.isEmpty() && referrer.indexOf("utm_source=google-play") < 0 ? 27 : 0;
			if (!referrer.isEmpty())
			{
				for (String queryElem : referrer.split("&"))
				{
					for (String qElem : queryElem.split("="))
					{
						"google-play".equals(qElem);
					}
				}
			}
			
			activity.intent = activity.getIntent();
			Uri uri = activity.intent.getData();
			// After the null test, the scheme must equal the given string and the host must be
			// "deeplink".
			if ((uri != null) && (uri.getScheme().equals("co.apluscoin.apluscoin")) && (uri.getHost().equals("deeplink")))
			{
				String invite = uri.getQueryParameter("invite");
				// A non-empty invite overwrites the stored referrer, which
				// MemberJoinFragment.loadReferrerInfo reads later, and it forces position 27
				// whatever was chosen above.
				if ((invite != null) && (!invite.isEmpty()))
				{
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("referrer", invite);
					// commit writes synchronously, so the referrer is stored before Main starts.
					editor.commit();
					fragmentPos = 27;
				}
			}
			
			activity.intent = new Intent(activity, Main.class);
			activity.intent.putExtra("fragment_pos", fragmentPos);
			activity.intent.putExtra("req_loc", "intro");
			activity.startActivity(activity.intent);
			// Intro is finished right after launching Main, so back does not return to it.
			activity.finish();
		}
	}
	
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}
}
