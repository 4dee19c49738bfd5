/*
 * Uploads one file through the activity's uploadFile and hands the response string to the
 * activity's uploadHandler in the Message's obj field, where the handler parses it.
 */
package co.fentelin;

import android.os.Message;

import java.io.File;

final class FileUploadRunnable implements Runnable {
    FileUploadRunnable(BoardRegWebView activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void run() {
        String res = this.activity.uploadFile(this.file);
        Message msg = new Message();
        msg.obj = res;
        this.activity.uploadHandler.sendMessage(msg);
    }

    final BoardRegWebView activity;
    final File file;
}
