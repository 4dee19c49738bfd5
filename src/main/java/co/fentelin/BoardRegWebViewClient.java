package co.fentelin;

import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 글쓰기 페이지의 링크는 웹뷰 안에서 열고, 이미지 첨부 링크(http 가 아닌 주소)는 이미지 선택 화면을 연다 */
final class BoardRegWebViewClient extends WebViewClient {
    final BoardRegWebView activity;

    BoardRegWebViewClient(BoardRegWebView v) {
        this.activity = v;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            view.loadUrl(url);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            this.activity.startActivityForResult(intent, 1);
        }
        return true;
    }
}
