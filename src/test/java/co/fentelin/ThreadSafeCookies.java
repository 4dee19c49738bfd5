package co.fentelin;

import android.app.Application;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android's CookieManager may be called from any thread, but Robolectric's keeps its cookies in a plain list, so
 * the app's background requests and a test's own reads could meet there (ConcurrentModificationException). This
 * shadow hands out one cookie store per test application whose calls take turns. robolectric.properties sets it.
 */
@Implements(CookieManager.class)
public class ThreadSafeCookies {
    private static Application owner;
    private static CookieManager cookies;

    @Implementation
    protected static synchronized CookieManager getInstance() {
        if (cookies == null || owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            cookies = new Store();
        }
        return cookies;
    }

    static class Store extends RoboCookieManager {
        @Override
        public synchronized void setCookie(String url, String value) {
            super.setCookie(url, value);
        }

        @Override
        public synchronized String getCookie(String url) {
            return super.getCookie(url);
        }

        @Override
        public synchronized void removeSessionCookie() {
            super.removeSessionCookie();
        }
    }
}
