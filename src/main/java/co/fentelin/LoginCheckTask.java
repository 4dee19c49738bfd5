/*
 * Tries an automatic login with the credentials saved in preferences, on a background thread. On
 * the UI thread a result code of "0000" opens Main at fragment position 0, marked as coming from
 * intro. Any other code opens the Login screen. Both paths finish Intro so Back does not return to
 * it.
 */
package co.fentelin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

class LoginCheckTask extends AsyncTask<Void, Void, String[]>
{
  final Intro intro;
  final SharedPreferences prefs;
  final String autoLogin;

  LoginCheckTask(Intro intro, SharedPreferences prefs, String autoLogin)
  {
    this.intro = intro;
    this.prefs = prefs;
    this.autoLogin = autoLogin;
  }

  protected String[] doInBackground(Void[] params)
  {
    // Missing preferences become empty strings and are still passed to login.
    String memId = prefs.getString("mem_id", "");
    String memPass = prefs.getString("mem_pass", "");
    prefs.getString("mem_nation", "");
    return ((GlobalUtil)intro.getApplicationContext()).login(memId, memPass, this.autoLogin);
  }

  protected void onPostExecute(String[] result)
  {
    try
    {
      // Only the first element, the result code, is read; an exception here is printed and Intro
      // stays on screen.
      String rescode = result[0];
      if (rescode.equals("0000"))
      {
        intro.intent = new Intent(intro, Main.class);
        intro.intent.putExtra("fragment_pos", 0);
        intro.intent.putExtra("req_loc", "intro");
        intro.startActivity(intro.intent);
        intro.finish();
        return;
      }
      intro.intent = new Intent(intro, Login.class);
      intro.startActivity(intro.intent);
      intro.finish();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
