/*
 * Downloads the attachment image off the main thread through BitmapDownloader. Then, on the main
 * thread, it shows the image, enables the preview and delete buttons, and records its size for the
 * KakaoLink image message.
 */
package co.fentelin;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import co.fentelin.util.BitmapDownloader;

// 첨부된 이미지 미리보기
// 이미지 전송후 서버에서 이미지 import 해서 출력
final class LoadAttachmentImageTask extends AsyncTask {
    final InviteFragment fragment;
    final String imageUrl;

    LoadAttachmentImageTask(InviteFragment fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    protected final Object doInBackground(Object[] arg0) {
        return BitmapDownloader.loadBitmap(imageUrl);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;

        // onPostExecute runs on the UI thread, so the views can be updated here.
        fragment.attachmentPreview.setImageBitmap(bitmap);

        // 미리보기, 첨부삭제 버튼 활성화
        fragment.rootView.findViewById(R.id.btn_attchfile_preview).setEnabled(true);
        fragment.rootView.findViewById(R.id.btn_attchfile_delete).setEnabled(true);

        fragment.imageWidth = bitmap.getWidth();
        fragment.imageHeight = bitmap.getHeight();
    }
}
