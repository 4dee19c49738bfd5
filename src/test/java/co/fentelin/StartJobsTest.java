/*
 * Runs the launch path as the system would: Intro is built and left to finish, the intent it
 * starts is checked and, where it targets Main, built into Main until the dashboard shows. Login
 * is opened from Main's top bar, and the intent Login then starts is handed back to the running
 * Main through pause, newIntent and resume, since Robolectric only records started activities.
 * Session state is checked on both sides: the app's own flags and preferences, and the server
 * through session_keep. setUp resets the server, and some tests reset it again midway so the
 * server holds no session.
 */
package co.fentelin;

import static co.fentelin.TestSupport.app;
import static co.fentelin.TestSupport.dialog;
import static co.fentelin.TestSupport.idle;
import static co.fentelin.TestSupport.message;
import static co.fentelin.TestSupport.prefs;
import static co.fentelin.TestSupport.press;
import static co.fentelin.TestSupport.shown;
import static co.fentelin.TestSupport.str;
import static co.fentelin.TestSupport.text;
import static co.fentelin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The start jobs: Intro's start as a guest or into the update notice, login, auto-login and logout. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with no server sessions and the seeded members.
        TestSupport.resetServer();
    }

    // --- the app's own flow, step by step -------------------------------------------------------

    /** Builds the launcher and lets its flow run until Intro leaves; returns what it started. */
    private static Intent startApp() {
        // setup runs create, start and resume, so Intro's start flow begins here.
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        // Intro finishes itself once it has started the next screen.
        waitUntil(intro::isFinishing);
        return shadowOf(intro).getNextStartedActivity();
    }

    private static ActivityController<Main> openMain(Intent intent) {
        // Fails early when Intro went somewhere other than Main.
        assertEquals(Main.class.getName(), intent.getComponent().getClassName());
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, intent).setup();
        // dashboard returns null until the dashboard fragment shows with a view.
        waitUntil(() -> dashboard(main.get()) != null);
        return main;
    }

    /** Hands an intent for Main (CLEAR_TOP | SINGLE_TOP) to the running Main, as the system does. */
    private static void deliver(ActivityController<Main> main, Intent intent) {
        assertEquals(Main.class.getName(), intent.getComponent().getClassName());
        // pause, newIntent and resume is the order in which a running single-top activity receives
        // an intent; idle then lets the work it posted run.
        main.pause().newIntent(intent).resume();
        idle();
    }

    private static DashboardFragment dashboard(Main main) {
        // Null unless the shown fragment is the dashboard and its view exists, so callers can wait
        // on it.
        return shown(main) instanceof DashboardFragment && shown(main).getView() != null ? (DashboardFragment) shown(main) : null;
    }

    private static String dashboardName(Main main) {
        return text(dashboard(main).getView(), R.id.tv_username);
    }

    /** Opens Login from Main's top bar as a guest, types and presses the login button. */
    private static Login logIn(Main main, String id, String password, boolean autoLogin) {
        // For a guest, this top-bar button leads to Login.
        main.findViewById(R.id.btn_logout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), intent.getComponent().getClassName());
        // Login is told to return to Main afterwards.
        assertEquals("main", intent.getStringExtra("redirect_page"));
        Login login = Robolectric.buildActivity(Login.class, intent).setup().get();
        login.idInput.setText(id);
        login.pwInput.setText(password);
        // The checkbox decides whether the next start logs in by itself.
        login.autoLoginCheckBox.setChecked(autoLogin);
        login.findViewById(R.id.btn_login).performClick();
        // Waits for the result alert, for success or failure; the caller reads which.
        waitUntil(() -> dialog() != null);
        return login;
    }

    /** Logs in successfully, closes the result alert and returns to Main's dashboard. */
    private static void logInToDashboard(ActivityController<Main> main, String id, String password, boolean autoLogin) {
        Login login = logIn(main.get(), id, password, autoLogin);
        // Login reports success in an alert.
        assertEquals(str(R.string.msg_login_resultok), message());
        press(DialogInterface.BUTTON_POSITIVE);
        // Closing that alert finishes Login; the intent it started goes to the running Main.
        assertTrue(login.isFinishing());
        deliver(main, shadowOf(login).getNextStartedActivity());
    }

    /** Whether the server holds a logged-in session for the app's session cookie. */
    private static boolean serverLoggedIn() throws Exception {
        // rescode 0000 means the session is live.
        return new JSONObject(GlobalUtil.httpPost("http://server.example/android/session_keep.asp", ""))
                .getString("rescode").equals("0000");
    }

    // --- jobs -----------------------------------------------------------------------------------

    @Test
    public void guestStartChecksVersionPrefetchesImagesAndOpensTheDashboard() {
        Intent next = startApp();
        // A guest start goes to position 0, marked as coming from Intro.
        assertEquals(0, next.getIntExtra("fragment_pos", -1));
        assertEquals("intro", next.getStringExtra("req_loc"));
        // Both goods images of the server's list were stored before Intro moved on.
        String[] images = new File(app().getCacheDir(), "goods").list();
        assertEquals(2, images.length);
        // No login, so the dashboard greets a guest.
        assertEquals("Guest", dashboardName(openMain(next).get()));
    }

    @Test
    public void aDeepLinkInviteOrAReferrerOpensJoinInsteadOfTheDashboard() {
        // A deep link with an invite parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("co.apluscoin.apluscoin://deeplink?invite=1001"));
        Intro intro = Robolectric.buildActivity(Intro.class, link).setup().get();
        waitUntil(intro::isFinishing);
        // With an invite, Intro opens position 27 rather than the dashboard.
        assertEquals(27, shadowOf(intro).getNextStartedActivity().getIntExtra("fragment_pos", -1));
        // The invite value is stored as the referrer.
        assertEquals("1001", prefs().getString("referrer", ""));

        // A stored referrer without a referrer key leads to the dashboard.
        prefs().edit().putString("referrer", "utm_source=google-play&utm_medium=organic").commit();
        assertEquals(0, startApp().getIntExtra("fragment_pos", -1));
        // One with referrer=1002 leads to position 27, as the invite link does.
        prefs().edit().putString("referrer", "referrer=1002").commit();
        assertEquals(27, startApp().getIntExtra("fragment_pos", -1));
    }

    @Test
    public void newerStoreVersionShowsTheUpdateNoticeInstead() throws Exception {
        // Sets the store version the server reports to 9.99.
        TestSupport.get("http://server.example/__store_version?v=9.99");
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        waitUntil(() -> dialog() != null);
        assertTrue(message().startsWith("새로운 업데이트가 있습니다."));
        // Intro stays and starts nothing while the notice is up.
        assertFalse(intro.isFinishing());
        assertNull(shadowOf(intro).peekNextStartedActivity());

        // Accepting opens the app's store page and closes Intro.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent market = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=co.fentelin", market.getDataString());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void loginRejectsMissingFieldsAndShowsTheServersMessageForAWrongPassword() {
        Main main = openMain(startApp()).get();
        // The server's own message is shown for a wrong password, and Login stays open.
        Login login = logIn(main, "alice@mail.example", "wrongpass", false);
        assertEquals("The ID or password is wrong.", message());
        assertFalse(app().isLoggedIn());
        assertFalse(login.isFinishing());

        press(DialogInterface.BUTTON_POSITIVE);
        // With the password empty, the app stops before the server.
        login.pwInput.setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(str(R.string.msg_login_validmissingpw), message());
        press(DialogInterface.BUTTON_POSITIVE);
        // With both fields empty the missing-ID message shows, so the ID is checked first.
        login.idInput.setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(str(R.string.msg_login_validmissingid), message());
    }

    @Test
    public void loginWithoutAutoLoginShowsTheMemberAndTheNextStartDoesNotLogIn() throws Exception {
        ActivityController<Main> main = openMain(startApp());
        logInToDashboard(main, "alice@mail.example", "alicepass1", false);
        // The dashboard shows the member, and the server holds a session.
        assertEquals("Alice Lee", dashboardName(main.get()));
        assertTrue(serverLoggedIn());
        // The choice is kept in preferences as N.
        assertEquals("N", prefs().getString("auto_login", ""));

        TestSupport.resetServer(); // the server forgets every session, as after a while away
        Intent next = startApp();
        // Without auto-login the next start goes straight to Main and logs nobody in.
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertFalse(serverLoggedIn());
    }

    @Test
    public void autoLoginAtTheNextStartSkipsLoginUnlessTheServerRefusesIt() throws Exception {
        ActivityController<Main> main = openMain(startApp());
        logInToDashboard(main, "bob@mail.example", "bobpass12", true);
        assertEquals("Bob Park", dashboardName(main.get()));

        TestSupport.resetServer();
        Intent next = startApp();
        // With auto-login stored, the next start logs in again with the saved credentials, so the
        // server has a session once more.
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("fragment_pos", -1));
        assertTrue(serverLoggedIn());

        // A stored password the server no longer accepts leads to the login screen.
        prefs().edit().putString("mem_pass", "oldpass").commit();
        // Intro then starts Login rather than Main.
        assertEquals(Login.class.getName(), startApp().getComponent().getClassName());
    }

    @Test
    public void logoutFromTheTopBarShowsGuestAndTheNextStartDoesNotAutoLogin() throws Exception {
        ActivityController<Main> main = openMain(startApp());
        logInToDashboard(main, "root@mail.example", "rootpass1", true);
        assertEquals("Root Kim", dashboardName(main.get()));
        // Logging in starts the session keep-alive service.
        Intent keepAlive = shadowOf(app()).getNextStartedService();
        assertEquals(LoginSessionKeepService.class.getName(), keepAlive.getComponent().getClassName());

        // The app's session cookie is set for the service host.
        assertTrue(CookieManager.getInstance().getCookie("http://service.example/").startsWith("SESSIONID="));

        main.get().findViewById(R.id.btn_logout).performClick();
        // Logout asks for confirmation first.
        assertEquals(str(R.string.msg_common_islogout), message());
        press(DialogInterface.BUTTON_POSITIVE);
        // The intent Logout starts brings Main back as a guest.
        deliver(main, shadowOf(main.get()).getNextStartedActivity());
        assertEquals("Guest", dashboardName(main.get()));
        assertFalse(app().isLoggedIn());
        // Logout stops the keep-alive service.
        assertEquals(LoginSessionKeepService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // The app drops the session cookie it kept for its hosts (and its web pages).
        waitUntil(() -> CookieManager.getInstance().getCookie("http://service.example/") == null);
        // The server's session may end after the app shows Guest, so this waits; a failed request
        // counts as still logged in.
        waitUntil(() -> {
            try {
                return !serverLoggedIn();
            } catch (Exception e) {
                return false;
            }
        });

        Intent next = startApp();
        // The next start neither logs in on the server nor in the app.
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertFalse(serverLoggedIn());
        assertFalse(app().isLoggedIn());
    }
}
