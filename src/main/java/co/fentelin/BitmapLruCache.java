/*
 * An access-ordered bitmap map that keeps at most ten entries and hands each evicted entry to
 * ImageLoader's shared soft-reference cache.
 */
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
    // Passing true orders entries by access, so the eldest entry is the least recently used one.
    super(5, 0.75F, true);
    this.cache = cache;
  }

  // Evicted entries move to the soft-reference cache.
  protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest)
  {
    boolean hit = false;
    // Adding an eleventh key makes size 11, so the least recently used bitmap is wrapped and
    // returning true removes it here.
    if (size() > 10)
    {
      ImageLoader.softCache.put(eldest.getKey(), new SoftReference<>(eldest.getValue()));
      hit = true;
    }
    return hit;
  }
}
