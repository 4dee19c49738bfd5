/*
 * Leaves the accumulated-list screen when the error dialog's button is pressed, by popping the
 * back stack of the task's fragment.
 */
package co.fentelin;

import android.content.DialogInterface;

/**
 * 에러가 발생한 경우 처리부분
 */
final class NujukDialogClickListener implements DialogInterface.OnClickListener {

	final NujukLoadTask task;
	
	/**
	 * 생성자 
	 */
	NujukDialogClickListener(NujukLoadTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.fragment.getFragmentManager().popBackStack();
	}

}
