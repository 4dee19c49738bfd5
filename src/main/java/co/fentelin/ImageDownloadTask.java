package co.fentelin;

import android.os.AsyncTask;

import org.json.JSONArray;

class ImageDownloadTask extends AsyncTask<Object, Void, Object>
{
  final Intro intro;
  final String saveDir;

  ImageDownloadTask(Intro intro, String saveDir)
  {
    this.intro = intro;
    this.saveDir = saveDir;
  }

  protected Object doInBackground(Object[] arrayOfObject)
  {
    this.intro.getApplicationContext();
    return GlobalUtil.httpPost("http://server.example/android/getMainGoodsList.asp", "");
  }

  protected void onPostExecute(Object result)
  {
    String response = (String)result;
    if (!response.equals(""))
    {
      try
      {
        JSONArray goods = new JSONArray(response);
        int retry = goods.length();
        this.intro.imageCount = (retry - 1);
        for (int count = 1; count <= this.intro.imageCount; count++)
        {
          String str3 = goods.getJSONObject(count).getString("image_url");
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
