/*
 * Handles the signature screen's buttons. Reset empties the DrawView's points and redraws the
 * view. Save writes the signature through Sign.saveSignature and uploads the file with
 * Sign.postMultipart off the UI thread. It then shows the result and finishes the activity only
 * when the reply is exactly "0000".
 */
package co.fentelin;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

final class SignButtonClickListener implements View.OnClickListener {
    final Sign owner;

    SignButtonClickListener(Sign activity) {
        this.owner = activity;
    }

    public final void onClick(View v) {
        DrawView cv = (DrawView) this.owner.findViewById(R.id.signView);
        switch (v.getId()) {
            case R.id.view_reset:
                // Removing the list's own contents from itself empties it, so the invalidate below
                // redraws a blank pad.
                cv.points.removeAll(cv.points);
                cv.invalidate();
                return;
            case R.id.view_save:
                // The path is final so the anonymous task below can capture it.
                final String path = Sign.saveSignature(cv);
                // The upload runs off the UI thread; its reply is handled back on it.
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object... params) {
                        return Sign.postMultipart("https://pay-server.example/android/file_save.asp", path);
                    }

                    @Override
                    protected void onPostExecute(Object reply) {
                        int signFlag = 0;
                        String result = (String) reply;
                        // Any reply other than exactly "0000" counts as failure, and the failure
                        // toast shows the raw reply inside brackets.
                        if (result.equals("0000")) {
                            signFlag = 1;
                        }
                        if (signFlag == 0) {
                            Toast.makeText(v.getContext(), "[" + result + "]전송실패", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Toast.makeText(v.getContext(), "전송성공", Toast.LENGTH_SHORT).show();
                            // Finishing the activity after a successful upload takes the user back
                            // from the signature screen.
                            owner.finish();
                            return;
                        }
                    }
                }.execute();
                return;
            default:
                return;
        }
    }
}
