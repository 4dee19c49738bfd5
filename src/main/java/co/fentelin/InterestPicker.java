/*
 * Shows the labels as a list dialog and reports the tapped entry to the callback, taking the value
 * from the same index. Nothing appears until show is called, and the picker itself is the dialog's
 * click listener.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A list dialog of interests; the chosen one goes to the callback as (value, label, value).
 */
public final class InterestPicker implements DialogInterface.OnClickListener {
	public interface ResultCallback {
		void onInterestSelected(String val, String label, Object extra);
	}

	final String[] values;
	final String[] labels;
	final ResultCallback callback;

	InterestPicker(String[] values, String[] labels, ResultCallback callback) {
		this.values = values;
		this.labels = labels;
		this.callback = callback;
	}

	final void show(Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.title_interest_select).setItems(labels, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is the tapped row's index into labels, so values needs at least as many entries as
		// labels. Tapping the second row sends values[1], labels[1], values[1].
		callback.onInterestSelected(values[which], labels[which], values[which]);
	}
}
