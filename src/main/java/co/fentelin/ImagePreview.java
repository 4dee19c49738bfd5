/*
 * Shows one attached image on its own screen. onCreate reads the Uri extra, an AsyncTask loads the
 * bitmap from the Uri's string form, and onPostExecute puts the result into the preview view.
 */
package co.fentelin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import co.fentelin.util.BitmapDownloader;

/** 첨부 이미지 미리보기: extra "image_uri" 의 이미지를 보여준다 */
public class ImagePreview extends Activity {
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview);
        imageView = (ImageView) findViewById(R.id.iv_preview);
        final Uri uri = getIntent().getParcelableExtra("image_uri");
        // The load runs in doInBackground on a worker thread, so it never blocks the UI. The
        // bitmap reaches the view only in onPostExecute, which runs on the main thread.
        new AsyncTask<Object, Object, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Object... params) {
                return BitmapDownloader.loadBitmap(uri.toString());
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }.execute();
    }
}
