/*
 * Downloads an image over HTTP into memory and decodes it, shrinking it so its longer side fits
 * the limit from GlobalUtil.maxTextureSize. loadBitmap reads the bounds first and decodes directly
 * when the image fits. Otherwise it decodes fully, then scales while keeping the aspect ratio.
 */
package co.fentelin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.fentelin.GlobalUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http에서 bitmap 가져오기
 */
public final class BitmapDownloader
{
	/**
	 * 0 means unset; getMaxSize fills it from GlobalUtil.maxTextureSize on first use.
	 */
	public static int maxSize = 0;
	private static int getMaxSize()
	{
		// If GlobalUtil.maxTextureSize is also 0, the field stays 0 and is read again on the next
		// call.
		if(maxSize == 0)
			maxSize = GlobalUtil.maxTextureSize;
		return maxSize;
	}



	public static Bitmap loadBitmap(String url)
	{
		Bitmap bm = null;

		try
		{
			byte[] bytes = download(new  URL(url));
			int maxWidthOrHeight = getMaxSize();

			BitmapFactory.Options bo = new BitmapFactory.Options();
			// The bounds-only pass fills outWidth and outHeight without allocating pixels. An
			// empty or undecodable download leaves them non-positive, so the plain decode below
			// returns null.
			bo.inJustDecodeBounds = true;

			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bo);

			if (bo.outHeight > maxWidthOrHeight || bo.outWidth > maxWidthOrHeight)
			{
				// 크기만 읽은 뒤 실제 이미지를 디코딩
				bo.inJustDecodeBounds = false;
				bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bo);
				int width = bm.getWidth();
				int height = bm.getHeight();

				boolean b = false;
				if(maxWidthOrHeight > 0 || width > getMaxSize() || height > getMaxSize())
					b = true;

				if(b)
				{
					if(maxWidthOrHeight == 0 || maxWidthOrHeight > getMaxSize())
					{
						maxWidthOrHeight = getMaxSize();
					}

					int originWidth  = width;
					int originHeight = height;

					// width, height 값 계산
					if(originWidth > originHeight)
					{
						if(maxWidthOrHeight < originWidth)
						{
							width  = maxWidthOrHeight;
							height = (int)(originHeight * ((float)maxWidthOrHeight / (float)originWidth));
						}
					}
					else
					{
						if(maxWidthOrHeight < originHeight)
						{
						width  = (int)(originWidth *((float)maxWidthOrHeight / (float)originHeight));
						height = maxWidthOrHeight;
						}
					}
					// The filter flag smooths the downscaled pixels.
					bm = Bitmap.createScaledBitmap(bm, width, height, true);
				}
			}
			else
				bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		catch(IOException e)
		{

		}

		return bm;
	}

	/**
	 * Any IOException yields an empty array rather than an exception.
	 */
	private static byte[] download(URL url)
	{
		byte[] byteData;
		byteData = new byte[0];
		try
		{
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();

			conn.setDoInput(true);
			conn.connect();

			InputStream is = conn.getInputStream();

			byteData = StreamReader.readBytes(is);
			is.close();

			conn.disconnect();
		}
		catch(IOException e)
		{
		}

		return byteData;
	}
}
