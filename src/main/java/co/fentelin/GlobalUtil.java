/*
 * Application-wide state and helpers. onCreate applies a saved locale. httpPost is the shared POST
 * path: it sends the server session cookie, captures any new one, and copies it into the WebView
 * CookieManager for every app host. login and logout build on it and keep the member fields, the
 * loggedIn flag, the saved preferences and LoginSessionKeepService in step. The rest formats phone
 * numbers and requests READ_PHONE_STATE, whose result must come back through
 * onPhoneStatePermissionResult.
 */
package co.fentelin;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import co.fentelin.callback.BooleanCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 앱 전역 상태: 로그인 회원 정보, 서버 통신, 언어 설정
 */
public class GlobalUtil extends Application {
    /** 비트맵을 줄일 최대 한 변의 길이 (TextureSizeProbe가 기기 값으로 바꾼다) */
    public static int maxTextureSize = 2048;

    /**
     * The member fields stay "" until a successful login and are cleared back to "" by logout.
     */
    public String memberId = "";
    public String memberNo = "";
    public String memberName = "";
    public String nickname = "";
    public boolean showBonusList = false;
    /** login() sets it on a worker thread; screens read it on the UI thread */
    private volatile boolean loggedIn = false;
    /**
     * Holds the callback of the single pending permission request; a new request replaces it and a
     * delivered result clears it.
     */
    private BooleanCallback permissionCallback;
    /** 서버 세션 쿠키: 앱의 모든 서버 주소가 한 세션을 쓴다 */
    private static String sessionCookie;
    /** 앱의 URL 들이 쓰는 서버: WebView 도 이 주소들에서 같은 세션 쿠키를 쓴다 */
    private static final String[] APP_HOSTS = {"service.example", "wallet.example", "api.example", "server.example",
            "members.example", "app-server.example", "pay-server.example", "portal.example", "bonus-server.example",
            "zipapi.example", "blog.example"};

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before any CookieSyncManager.getInstance call, which throws
        // IllegalStateException until createInstance has been called.
        CookieSyncManager.createInstance(this); // LogoutTask syncs the cookies through it
        // An empty saved locale keeps the device language; a saved code such as "ko" replaces the
        // configuration locale at app start.
        String locale = getSharedPreferences("appConfig", 0).getString("locale", "");
        if (!locale.equals("")) {
            Configuration config = getResources().getConfiguration();
            config.locale = new Locale(locale);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    /**
     * 서버에 폼 데이터를 POST 하고 응답 본문을 돌려준다. 세션 쿠키는 CookieManager 와 함께 쓴다.
     * @return 응답 본문, 실패하면 ""
     */
    public static String httpPost(String url, String params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect and 30 s to read; a timeout falls into the catch and returns
            // "".
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            CookieManager cookies = CookieManager.getInstance();
            // A cookie captured from an earlier response takes precedence. Before any exists, the
            // one CookieManager holds for this url is sent, so a session begun in a WebView is
            // reused. With null, no Cookie header is sent.
            String cookie = sessionCookie != null ? sessionCookie : cookies.getCookie(url);
            if (cookie != null) conn.setRequestProperty("Cookie", cookie);
            OutputStream out = conn.getOutputStream();
            // A null params is sent as an empty body. Values must already be URL-encoded by the
            // caller, as login does.
            out.write((params == null ? "" : params).getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            Intro.copyStream(in, body);
            in.close();
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    // Only the name=value part of each Set-Cookie is kept, so "SID=abc; path=/"
                    // becomes "SID=abc"; with several Set-Cookie values, the last one wins.
                    for (String value : header.getValue()) sessionCookie = value.split(";")[0];
                }
            }
            if (sessionCookie != null) {
                // The cookie is written for every host in APP_HOSTS so that WebView pages on any
                // of them carry the same session.
                for (String host : APP_HOSTS) cookies.setCookie("http://" + host + "/", sessionCookie + "; path=/");
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            // Any failure returns "", including network errors and the IOException that
            // getInputStream throws for an HTTP error status; HomeBalanceLoadTask treats "" as no
            // data.
            return "";
        }
    }

    /**
     * 로그인 (작업 스레드에서 호출)
     * @return {rescode, resmsg}, "0000" 이면 성공
     */
    public String[] login(String userId, String password, String autoLogin) {
        // This blocks on the network, so it must run off the UI thread.
        try {
            String body = httpPost("http://server.example/android/login_process.asp",
                    "userid=" + java.net.URLEncoder.encode(userId, "UTF-8") + "&passwd=" + java.net.URLEncoder.encode(password, "UTF-8"));
            JSONObject result = new JSONObject(body);
            String rescode = result.getString("rescode");
            // On "0000", the member fields come from mem_no and mem_name and nickname starts as
            // the name. The credentials and member data are committed to appConfig, and
            // LoginSessionKeepService is started. Any other code changes no state.
            if (rescode.equals("0000")) {
                memberId = userId;
                memberNo = result.getString("mem_no");
                memberName = result.getString("mem_name");
                nickname = memberName;
                loggedIn = true;
                getSharedPreferences("appConfig", 0).edit().putString("mem_id", userId).putString("mem_pass", password)
                        .putString("auto_login", autoLogin).putString("mem_no", memberNo).putString("mem_name", memberName).commit();
                startService(new Intent(this, LoginSessionKeepService.class));
            }
            return new String[]{rescode, result.getString("resmsg")};
        } catch (Exception e) {
            // Any failure maps to code "9999" with the generic error string; this includes an
            // empty body from httpPost, which JSONObject cannot parse.
            return new String[]{"9999", getString(R.string.msg_common_error)};
        }
    }

    public void logout() {
        // Local state is cleared first and synchronously; only LogoutTask runs on a new thread.
        loggedIn = false;
        memberId = memberNo = memberName = nickname = "";
        sessionCookie = null; // LogoutTask ends the session with the cookie CookieManager holds, then clears it
        // mem_id, mem_no and mem_name stay saved; only the password and the auto-login flag are
        // removed.
        getSharedPreferences("appConfig", 0).edit().remove("auto_login").remove("mem_pass").commit();
        new Thread(new LogoutTask(this)).start();
        stopService(new Intent(this, LoginSessionKeepService.class));
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getNation() {
        String language = Locale.getDefault().getLanguage();
        // The default follows the device language: ko gives KR, ja gives JP, zh gives CN, and
        // anything else gives US. A "nation" saved in appConfig overrides it.
        String nation = language.equals("ko") ? "KR" : language.equals("ja") ? "JP" : language.equals("zh") ? "CN" : "US";
        return getSharedPreferences("appConfig", 0).getString("nation", nation);
    }

    public String getLocale() {
        // Returns the saved locale, or the device language code when none was saved.
        return getSharedPreferences("appConfig", 0).getString("locale", Locale.getDefault().getLanguage());
    }

    /** "01012345678" -> "010-1234-5678" */
    public static String formatPhoneNumber(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        // A number starting "02" gets a 2-digit head, any other a 3-digit head, and the last four
        // digits form the tail. "0212345678" becomes "02-1234-5678".
        int head = digits.startsWith("02") ? 2 : 3;
        int tail = digits.length() - 4;
        // Too short to split, for example 7 digits with a 3-digit head, the bare digits are
        // returned.
        if (tail <= head) return digits;
        return digits.substring(0, head) + "-" + digits.substring(head, tail) + "-" + digits.substring(tail);
    }

    /** 회원 전화번호("국가번호-010-1234-5678" 등)를 숫자만 남긴 국내 번호로 */
    public static String normalizePhoneNumber(String number) {
        String[] parts = number.split("-");
        // A four-part number drops its first part: "82-010-1234-5678" becomes "01012345678".
        if (parts.length == 4) number = parts[1] + parts[2] + parts[3];
        String digits = number.replaceAll("[^0-9]", "");
        // A leading 82 is replaced by 0, so "+821012345678" becomes "01012345678".
        if (digits.startsWith("82")) digits = "0" + digits.substring(2);
        return digits;
    }

    /** 인증 전화의 발신번호 끝자리(인증번호), 없으면 "" */
    public static String getIncomingCallTail(Fragment fragment) {
        String number = fragment.getActivity().getSharedPreferences("appConfig", 0).getString("incomingCallNum", "");
        String digits = number.replaceAll("[^0-9]", "");
        // Keeps the last four digits of the saved incomingCallNum, so "010-1234-5678" gives
        // "5678". Four or fewer digits come back whole, and "" comes back when nothing is saved.
        return digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
    }

    public void requestPhoneStatePermission(Main main, BooleanCallback callback) {
        // The callback is stored before the request. The platform result must then be passed to
        // onPhoneStatePermissionResult, matched by request code 35.
        permissionCallback = callback;
        ActivityCompat.requestPermissions(main, new String[]{Manifest.permission.READ_PHONE_STATE}, 35);
    }

    public void onPhoneStatePermissionResult(boolean granted) {
        // The callback runs at most once and is then cleared; a result with no pending callback is
        // ignored.
        if (permissionCallback != null) permissionCallback.onEnabledChange(granted);
        permissionCallback = null;
    }
}
