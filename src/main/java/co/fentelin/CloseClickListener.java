/*
 * A dialog button handler that closes its dialog, whichever button position is passed in.
 */
package co.fentelin;

import android.content.DialogInterface;

/**
 * The stored home listener is only kept at construction; onClick reads just the dialog.
 */
class CloseClickListener
  implements DialogInterface.OnClickListener
{
  final HomeClickListener clickListener;

  CloseClickListener(HomeClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  public void onClick(DialogInterface dialogInterface, int btnPosition)
  {
    dialogInterface.dismiss();
  }
}
