/*
 * Posts to the server's logout endpoint, then drops the WebView session cookies, keeps cookie
 * acceptance on and syncs the cookie store so the removal is persisted.
 */
package co.fentelin;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

class LogoutTask
  implements Runnable
{
  final GlobalUtil util;

  LogoutTask(GlobalUtil util)
  {
    this.util = util;
  }

  public void run()
  {
    this.util.getApplicationContext();
    GlobalUtil.httpPost("http://server.example/android/logout.asp", "");
    // Session cookies are removed only after the logout request returns.
    CookieManager.getInstance().removeSessionCookie();
    CookieManager.getInstance().setAcceptCookie(true);
    CookieSyncManager.getInstance().sync();
  }
}
