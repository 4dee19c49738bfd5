package co.fentelin.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import co.fentelin.UriHelper;

import java.io.File;

public final class ImageFileResolver
{
	Context context;
	public ImageFileResolver(Context context)
	{
		this.context = context;
	}



	/**
	 * Uses ContextCompat on Lollipop and later, and the deprecated Resources call below that.
	 */
	@SuppressWarnings("deprecation")
	public static final Drawable getDrawableCompat(Context context, int resId)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return ContextCompat.getDrawable(context, resId);
		else
			return context.getResources().getDrawable(resId);
	}






	@TargetApi(Build.VERSION_CODES.KITKAT)
	public final File getFileFromUri(Uri uri)
	{
		String filePath = "";

		// A colon in the path marks a document URI whose id must read "type:id"; the part after
		// the colon is the MediaStore row id, or the path inside the primary volume when the
		// external storage documents provider gave the URI.
		if(uri.getPath().contains(":"))
		{
			String wholeID = UriHelper.getDocumentId(uri);

			// Split at colon, use second item in the array
			String id = wholeID.split(":")[1];

			if("com.android.externalstorage.documents".equals(uri.getAuthority()) && "primary".equalsIgnoreCase(wholeID.split(":")[0]))
				return new File(Environment.getExternalStorageDirectory(), id);

			String[] projection = {MediaStore.Images.Media.DATA};

			// where id is equal to
			String sel = MediaStore.Images.Media._ID + "=?";

			// Looks up the file path column for that id among external images.
			Cursor cursor = context.getContentResolver().
					query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							projection, sel, new String[]{id}, null);
			int columnIndex = cursor.getColumnIndex(projection[0]);

			if(cursor.moveToFirst())
				filePath = cursor.getString(columnIndex);

			cursor.close();
		}
		else
		{
			String name = uri.getLastPathSegment();
			String[] projection = {MediaStore.Images.Media.DATA};

			// Other content URIs are queried directly; any other scheme uses the URI path as the
			// file path.
			if(uri.getScheme().equalsIgnoreCase("content"))
			{
				Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
				if(cursor.moveToFirst())
					filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				cursor.close();
			}
			else
			{
				filePath = uri.getPath();
			}
		}

		// When no row matches, filePath stays empty.
		return new File(filePath);
	}


}
