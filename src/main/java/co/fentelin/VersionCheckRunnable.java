package co.fentelin;

import android.content.pm.PackageInfo;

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
      PackageInfo localPackageInfo = this.intro.getPackageManager().getPackageInfo(this.intro.packageName, 64);
      Intro localIntro1 = this.intro;
      String str1 = localPackageInfo.versionName;
      localIntro1.installedVersion = str1;
      String str2 = this.intro.getPackageName();
      AppRatingThread localAppRatingThread = new AppRatingThread(str2);
      localAppRatingThread.start();
      localAppRatingThread.join();
      Intro localIntro2 = this.intro;
      String str3 = localAppRatingThread.rating;
      localIntro2.storeVersion = str3;
      String str5 = this.intro.storeVersion;
      String str6 = this.intro.installedVersion;
      if (str5.compareTo(str6) > 0)
      {
        this.intro.updateNoticeHandler.sendEmptyMessage(0);
      }
      else
      {
        this.intro.clearImageCache();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.intro.clearImageCache();
    }
  }
}
