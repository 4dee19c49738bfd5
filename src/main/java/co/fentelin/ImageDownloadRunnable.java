/*
 * Downloads one image URL into the task's save directory, under the URL's last path segment.
 * Afterwards it always sends message 0 to the intro's download handler, once per attempt. That
 * message goes out whether the copy succeeded or any exception was caught and printed.
 */
package co.fentelin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

class ImageDownloadRunnable
  implements Runnable
{
  final ImageDownloadTask task;
  final String imageUrl;

  ImageDownloadRunnable(ImageDownloadTask task, String imageUrl)
  {
    this.task = task;
    this.imageUrl = imageUrl;
  }

  public void run()
  {
    try
    {
	     // Takes the text after the last slash, for example b.png from a URL ending in /a/b.png.
	     String realFileName = new File(imageUrl).getName();
	     InputStream stream = new URL(imageUrl).openStream();
	     // No separator is added, so saveDir must already end with one.
	     StringBuilder imageStorePath = new StringBuilder(task.saveDir);
	     StringBuilder saveFile = imageStorePath.append(realFileName);
	     String filePath = saveFile.toString();
	     File imageFile = new File(filePath);
	     FileOutputStream output = new FileOutputStream(imageFile);
	     try {
	       Intro.copyStream(stream, output);
	     } catch (java.io.IOException e) {
	       imageFile.delete(); // no part of an image is kept
	       throw e;
	     } finally {
	       output.close();
	       stream.close();
	     }
    }
    catch (Exception e)
    {
	   e.printStackTrace();
    }
    // Placed outside the try, so a failed download still reports back.
    this.task.intro.downloadHandler.sendEmptyMessage(0);
  }
}
