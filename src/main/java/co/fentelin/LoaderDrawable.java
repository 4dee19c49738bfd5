package co.fentelin;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

class LoaderDrawable extends ColorDrawable
{
  private final WeakReference<BitmapLoadTask> taskRef;

  public LoaderDrawable(BitmapLoadTask task)
  {
    super(0);
    WeakReference localWeakReference = new WeakReference(task);
    this.taskRef = localWeakReference;
  }

  public BitmapLoadTask getTask()
  {
    return (BitmapLoadTask)this.taskRef.get();
  }
}
