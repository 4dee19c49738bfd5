/*
 * A transparent placeholder drawable that weakly references a BitmapLoadTask, so the task can be
 * found from it without being kept alive.
 */
package co.fentelin;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

class LoaderDrawable extends ColorDrawable
{
  private final WeakReference<BitmapLoadTask> taskRef;

  public LoaderDrawable(BitmapLoadTask task)
  {
    super(0);
    this.taskRef = new WeakReference<>(task);
  }

  public BitmapLoadTask getTask()
  {
    // Returns null once the task has been garbage collected.
    return this.taskRef.get();
  }
}
