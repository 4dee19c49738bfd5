package co.fentelin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

class LoginCheckTask extends AsyncTask<Void, Void, String[]>
{
  final Intro intro;
  final SharedPreferences prefs;
  final String nation;

  LoginCheckTask(Intro intro, SharedPreferences prefs, String str)
  {
    this.intro = intro;
    this.prefs = prefs;
    this.nation = str;
  }

  protected String[] doInBackground(Void[] arrayOfVoid)
  {
    String localMemId = prefs.getString("mem_id", "");
    String localMemPass = prefs.getString("mem_pass", "");
    prefs.getString("mem_nation", "");
    String nation = this.nation;
    return ((GlobalUtil)intro.getApplicationContext()).login(localMemId, localMemPass, nation);
  }

  protected void onPostExecute(String[] strArray)
  {
    String[] arrayOfString = strArray;
    try
    {
      String str8 = arrayOfString[0];
      if (str8.equals("0000"))
      {
        Class localClass1 = Main.class;
        intro.intent = new Intent(intro, localClass1);
        Intent i1 = intro.intent;
        String str2 = "fragment_pos";
        i1.putExtra(str2, 0);
        Intent i2 = intro.intent;
        String str4 = "req_loc";
        String str5 = "intro";
        i2.putExtra(str4, str5);
        Intro localIntro = intro;
        Intent localIntent = intro.intent;
        localIntro.startActivity(localIntent);
        intro.finish();
        return;
      }
      Class localClass2 = Login.class;
      intro.intent = new Intent(intro, localClass2);
      Intro localIntro1 = intro;
      Intent i3 = intro.intent;
      localIntro1.startActivity(i3);
      intro.finish();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
