package co.fentelin;

import android.content.Intent;
import android.provider.MediaStore;

/** 페이지의 이미지 첨부 요청: 이미지 선택 화면을 연다 (결과는 BoardRegWebView.onActivityResult 요청 1) */
final class AddMediaRunnable implements Runnable {
    AddMediaRunnable(JsBridge bridge, String realPath, String path2) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        this.bridge.activity.startActivityForResult(intent, 1);
    }

    final JsBridge bridge;
}
