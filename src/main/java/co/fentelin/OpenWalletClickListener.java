/*
 * Handles the storage pop-up's wallet button. It shows Main's fragment 31 with an empty argument
 * bundle, closes the pop-up, then calls refreshBottomStorage.
 */
package co.fentelin;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

final class OpenWalletClickListener implements View.OnClickListener {
	final StoragePopupTask task;
	final PopupWindow popupWindow;
	
	OpenWalletClickListener(StoragePopupTask task, PopupWindow popupWindow) {
		this.task = task;
		this.popupWindow = popupWindow;
	}
	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		task.activity.showFragmentWithArgs(31, args);
    	this.popupWindow.dismiss();
    	task.activity.refreshBottomStorage();
	}
}
