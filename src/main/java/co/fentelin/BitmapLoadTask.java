/*
 * Loads a bitmap for one URL on a background thread through the loader, then on the UI thread
 * caches the result and puts it into the target ImageView. The view is held only weakly, so a view
 * that is gone by then is skipped. A cancelled task caches null and shows the placeholder image
 * instead of a bitmap.
 */
package co.fentelin;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap>
{
  private final WeakReference<ImageView> imageViewRef;
  final ImageLoader loader;
  String url;

  public BitmapLoadTask(ImageLoader loader, ImageView imageView)
  {
    this.loader = loader;
    this.imageViewRef = new WeakReference<>(imageView);
  }

  protected Bitmap doInBackground(String[] params)
  {
    String url = params[0];
    // Kept in a field because onPostExecute only gets the bitmap and needs the URL as the cache
    // key.
    this.url = url;
    return this.loader.loadBitmap(this.url);
  }

  protected void onPostExecute(Bitmap data)
  {
    Bitmap result = data;
    if (isCancelled())
    {
      result = null;
    }
    String url = this.url;
    ImageLoader.cacheBitmap(this.loader, url, result);
    if (this.imageViewRef != null)
    {
      ImageView imageView = this.imageViewRef.get();
      if (result != null)
      {
        if (imageView == null)
          return;
        BitmapLoadTask loadTask = ImageLoader.getTaskFor(imageView);
        // In MODE_3 a view that has since been bound to another task keeps that task's image, so
        // this stale result is dropped.
        if ((this != loadTask) && (this.loader.mode == ImageMode.MODE_3))
          return;
        imageView.setImageBitmap(result);
      }
      else if (imageView != null)
      {
        imageView.setImageResource(R.drawable.noimage);
      }
    }
  }
}
