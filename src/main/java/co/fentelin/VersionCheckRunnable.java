/*
 * Runs off the UI thread. It reads the installed version name, starts a store lookup thread and
 * waits for it to finish, then compares the two versions. A newer store version sends message 0 to
 * the update notice handler. Otherwise, and also on any exception, it clears the image cache.
 */
package co.fentelin;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

class VersionCheckRunnable
  implements Runnable
{
  final Intro intro;

  VersionCheckRunnable(Intro intro)
  {
    this.intro = intro;
  }

  public void run()
  {
    try
    {
      PackageInfo packageInfo = this.intro.getPackageManager().getPackageInfo(this.intro.packageName, PackageManager.GET_SIGNATURES);
      this.intro.installedVersion = packageInfo.versionName;
      StoreVersionThread storeCheck = new StoreVersionThread(this.intro.getPackageName());
      storeCheck.start();
      // join blocks this runnable until the store lookup finishes, so version is set before it is
      // read.
      storeCheck.join();
      this.intro.storeVersion = storeCheck.version;
      // String comparison is character by character, so "1.9" counts as newer than "1.10".
      if (this.intro.storeVersion.compareTo(this.intro.installedVersion) > 0)
      {
        this.intro.updateNoticeHandler.sendEmptyMessage(0);
      }
      else
      {
        this.intro.clearImageCache();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure, including a null store version, still continues to the image cache clear.
      this.intro.clearImageCache();
    }
  }
}
