/*
 * Close button of the storage pop-up. It dismisses the pop-up window, then calls
 * refreshBottomStorage on Main, as the other pop-up buttons also do.
 */
package co.fentelin;

import android.view.View;
import android.widget.PopupWindow;

final class StoragePopupCloseListener implements View.OnClickListener {
	final StoragePopupTask task;
	final PopupWindow popupWindow;

	StoragePopupCloseListener(StoragePopupTask task, PopupWindow popupWindow) {
		this.task = task;
		this.popupWindow = popupWindow;
	}
	@Override
	public void onClick(View v) {
		this.popupWindow.dismiss();
		task.activity.refreshBottomStorage();
	}
}
