/*
 * Handles the page's save result on the activity's handler thread. It always dismisses dialog 0.
 * Only for result code "0000" does it mark the activity saved, flag the board list for refresh,
 * show a saved toast and finish the activity; any other code leaves the screen open.
 */
package co.fentelin;

import android.widget.Toast;

final class SaveResultRunnable implements Runnable {
    SaveResultRunnable(JsBridge bridge, String resultCode) {
        this.bridge = bridge;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        this.bridge.activity.dismissDialog(0);
        if (this.resultCode.equals("0000")) {
            this.bridge.activity.saved = true;
            BoardListFragment.refreshNeeded = true;
            Toast.makeText(this.bridge.activity, "저장되었습니다.", Toast.LENGTH_SHORT).show();
            this.bridge.activity.finish();
        }
    }

    final JsBridge bridge;
    final String resultCode;
}
