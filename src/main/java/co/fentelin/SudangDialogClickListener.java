/*
 * Pops the detail screen off its fragment's back stack when the error dialog's close button is
 * pressed.
 */
package co.fentelin;

import android.content.DialogInterface;

/**
 * 에러가 발생한 경우 처리부분 
 */
final class SudangDialogClickListener implements DialogInterface.OnClickListener {

	final SudangDetailLoadTask task;
	
	SudangDialogClickListener(SudangDetailLoadTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.fragment.getFragmentManager().popBackStack();
	}

}
