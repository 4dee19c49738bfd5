/*
 * Button handler that only dismisses the dialog it belongs to, holding the Main it was built with.
 */
package co.fentelin;

import android.content.DialogInterface;

final class MainDismissListener implements DialogInterface.OnClickListener {
  final Main main;

  MainDismissListener(Main main) {
    this.main = main;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
