/*
 * When the date dialog is dismissed, resets DateWidget's year, month and day to zero and finishes
 * the widget activity.
 */
package co.fentelin;

import android.content.DialogInterface;

final class DateDismissListener implements DialogInterface.OnDismissListener {
    final DateWidget widget;

    DateDismissListener(DateWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.widget.year = 0;
        this.widget.month = 0;
        this.widget.day = 0;
        this.widget.finish();
    }
}
