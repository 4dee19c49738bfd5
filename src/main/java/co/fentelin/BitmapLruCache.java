package co.fentelin;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class BitmapLruCache extends LinkedHashMap<String, Bitmap>
{
  final ImageLoader cache;

  BitmapLruCache(ImageLoader cache)
  {
    super(5, 0.75F, true);
    this.cache = cache;
  }

  // Evicted entries move to the soft-reference cache.
  protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest)
  {
    boolean hit = false;
    if (size() > 10)
    {
      Map localMap = ImageLoader.softCache;
      String key = eldest.getKey();
      SoftReference<Bitmap> value = new SoftReference<>(eldest.getValue());
      localMap.put(key, value);
      hit = true;
    }
    return hit;
  }
}
