/*
 * Fetches the main goods list as a JSON array. In onPostExecute it records how many images follow
 * the first element, then starts one thread per image URL to download it. An empty response skips
 * everything, leaving imageCount unchanged. A parse error stops the loop at that point.
 */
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

  protected Object doInBackground(Object[] params)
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
        // The first array element is not an image entry; for example, a 5-element array gives
        // imageCount 4.
        this.intro.imageCount = goods.length() - 1;
        // Index 0 is skipped, and the loop runs from 1 to imageCount inclusive, which is the last
        // index.
        for (int count = 1; count <= this.intro.imageCount; count++)
        {
          String imageUrl = goods.getJSONObject(count).getString("image_url");
          try
          {
            ImageDownloadRunnable runnable = new ImageDownloadRunnable(this, imageUrl);
            // Each download gets its own thread, so the images download concurrently and report
            // separately through the intro's handler.
            new Thread(runnable).start();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }
}
