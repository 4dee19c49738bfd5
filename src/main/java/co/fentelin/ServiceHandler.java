package co.fentelin;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler
{
  final GcmIntentService service;

  ServiceHandler(GcmIntentService paramGcmIntentService)
  {
    this.service = paramGcmIntentService;
  }

  public void handleMessage(Message paramMessage)
  {
  }
}
