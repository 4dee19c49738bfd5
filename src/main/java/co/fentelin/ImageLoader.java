package co.fentelin;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import co.fentelin.util.BitmapDownloader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads bitmaps from URLs into a small hard cache whose evicted entries stay softly reachable.
 */
class ImageLoader {
	static final Map<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<>(5);
	final BitmapLruCache hardCache = new BitmapLruCache(this);
	ImageMode mode = ImageMode.MODE_3;

	Bitmap loadBitmap(String url) {
		return BitmapDownloader.loadBitmap(url);
	}

	static void cacheBitmap(ImageLoader loader, String url, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (loader.hardCache) {
				loader.hardCache.put(url, bitmap);
			}
		}
	}

	/** The task still loading for the view, or null. */
	static BitmapLoadTask getTaskFor(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof LoaderDrawable) {
				return ((LoaderDrawable) drawable).getTask();
			}
		}
		return null;
	}

	/** Moves the softly held bitmaps still alive back into the hard cache; drops the collected ones. */
	void preload() {
		Map<String, Bitmap> alive = new HashMap<>();
		for (Map.Entry<String, SoftReference<Bitmap>> entry : softCache.entrySet()) {
			Bitmap bitmap = entry.getValue().get();
			if (bitmap != null) {
				alive.put(entry.getKey(), bitmap);
			}
		}
		softCache.clear();
		synchronized (hardCache) {
			hardCache.putAll(alive);
		}
	}
}
