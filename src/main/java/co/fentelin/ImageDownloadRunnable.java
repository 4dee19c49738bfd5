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
	     File localFile = new File(imageUrl);
	     String realFileName = localFile.getName();
	     URL localURL = new URL(imageUrl);
	     InputStream stream = localURL.openStream();
	     StringBuilder imageStorePath = new StringBuilder(task.saveDir);
	     StringBuilder saveFile = imageStorePath.append(realFileName);
	     String filePath = saveFile.toString();
	     File localFile2 = new File(filePath);
	     FileOutputStream localFileOutputStream = new FileOutputStream(localFile2);
	     try {
	       Intro.copyStream(stream, localFileOutputStream);
	     } catch (java.io.IOException e) {
	       localFile2.delete(); // no part of an image is kept
	       throw e;
	     } finally {
	       localFileOutputStream.close();
	       stream.close();
	     }
    }
    catch (Exception localException)
    {
	   localException.printStackTrace();
    }
    this.task.intro.downloadHandler.sendEmptyMessage(0);
  }
}
