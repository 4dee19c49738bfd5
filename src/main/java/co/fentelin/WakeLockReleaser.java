package co.fentelin;

import android.os.PowerManager;

/**
 * A runnable that releases the wake lock it was given, on whatever thread or handler runs it.
 */
class WakeLockReleaser
  implements Runnable
{
  final GcmIntentService service;
  final PowerManager.WakeLock wakeLock;

  WakeLockReleaser(GcmIntentService service, PowerManager.WakeLock wakeLock)
  {
    this.service = service;
    this.wakeLock = wakeLock;
  }

  public void run()
  {
    this.wakeLock.release();
  }
}
