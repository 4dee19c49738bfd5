package co.fentelin;

import android.os.Message;

import java.io.File;

final class FileUploadRunnable implements Runnable {
    FileUploadRunnable(BoardRegWebView v, File uf) {
        this.webView = v;
        this.file = uf;
    }

    @Override
    public final void run() {
        String res = this.webView.uploadFile(this.file);
        Message msg = new Message();
        msg.obj = res;
        this.webView.uploadHandler.sendMessage(msg);
    }

    final BoardRegWebView webView;
    final File file;
}
