/*
 * A dialog button handler that dismisses its dialog regardless of which button fired.
 */
package co.fentelin;

import android.content.DialogInterface;

/**
 * The task field is set once; onClick uses only the dialog argument.
 */
class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final InviteDeleteTask task;

  DismissClickListener(InviteDeleteTask task)
  {
    this.task = task;
  }

  public void onClick(DialogInterface dialogInterface, int btnPosition)
  {
    dialogInterface.dismiss();
  }
}
