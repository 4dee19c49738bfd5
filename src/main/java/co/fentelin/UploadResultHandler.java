/*
 * Receives the upload response from FileUploadRunnable as a Message and parses it as a JSON array.
 * When the first element's rescode is "0000", it passes the second element's file URL, thumbnail
 * URL and file name to the page's previewPic function. Any other code shows an upload error toast.
 */
package co.fentelin;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UploadResultHandler extends Handler {
    UploadResultHandler(BoardRegWebView v) {
        this.activity = v;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // Pauses 50 ms on the handler's thread before processing; an interruption is ignored.
            Thread.sleep(50);
        }
        catch (InterruptedException ex) {
        }
        String result = msg.obj.toString();
        Log.d("json", result);
        try {
            JSONArray ja = new JSONArray(result);
            // Element 0 holds the status and element 1 the file details; a missing key or
            // malformed text goes to the catch without showing any toast.
            if (ja.getJSONObject(0).getString("rescode").equals("0000")) {
                JSONObject obj = ja.getJSONObject(1);
                String fileUrl = obj.getString("file_save_url");
                String thumbUrl = obj.getString("thumb_save_url");
                String filename = obj.getString("real_filename");
                // values are quoted as JS string literals so quotes in them cannot break the script
                this.activity.webView.loadUrl("javascript:previewPic(" + JSONObject.quote(fileUrl) + "," + JSONObject.quote(thumbUrl) + "," + JSONObject.quote(filename) + ")");
            }
            else {
                Toast.makeText(this.activity, "이미지 업로드 오류!", Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Dismissing dialog 1 sits outside the try blocks, so it runs after success, an error code
        // or a JSON parse failure alike.
        this.activity.dismissDialog(1);
    }

    final BoardRegWebView activity;
}
