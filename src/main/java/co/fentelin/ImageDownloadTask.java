package co.fentelin;

import android.os.AsyncTask;

import org.json.JSONArray;

class ImageDownloadTask extends AsyncTask<Object, Void, Object>
{
  final Intro intro;
  final String saveDir;

  ImageDownloadTask(Intro intro, String str)
  {
    this.intro = intro;
    this.saveDir = str;
  }

  protected Object doInBackground(Object[] arrayOfObject)
  {
    this.intro.getApplicationContext();
    String localObject4 = "http://server.example/android/getMainGoodsList.asp";
    String localObject5 = "";
    return GlobalUtil.httpPost(localObject4, localObject5);
  }

  protected void onPostExecute(Object arrayOfObject)
  {
    String str1 = (String)arrayOfObject;
    if (!str1.equals(""))
    {
      try
      {
        JSONArray localObject4 = new JSONArray(str1);
        int retry = localObject4.length();
        this.intro.imageCount = (retry - 1);
        for (int count = 1; count <= this.intro.imageCount; count++)
        {
          String str3 = localObject4.getJSONObject(count).getString("image_url");
          try
          {
            ImageDownloadRunnable runnable = new ImageDownloadRunnable(this, str3);
            new Thread(runnable).start();
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
    }
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }
}
