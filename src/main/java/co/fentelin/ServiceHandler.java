package co.fentelin;

import android.os.Handler;
import android.os.Message;

/**
 * A handler bound to the creating thread's looper; handleMessage ignores every message.
 */
class ServiceHandler extends Handler
{
  final GcmIntentService service;

  ServiceHandler(GcmIntentService service)
  {
    this.service = service;
  }

  public void handleMessage(Message message)
  {
  }
}
