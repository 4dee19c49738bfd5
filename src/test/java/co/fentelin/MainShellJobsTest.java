/*
 * Checks the main shell's jobs through Main as the app opens it: bottom tabs and back stack,
 * dashboard and slide-menu balances, language choice, invitations, My Office with its storage
 * notice, web screens, the video list, the org chart search and the wallet shortcut. Tests log in
 * or stay guest, open Main at a position and wait for the fragment to show. The server's pages are
 * read back with the WebView's cookie to prove what the app sent. The static helpers icon,
 * openMenu and page are shared with MainShellRulesTest.
 */
package co.fentelin;

import static co.fentelin.TestSupport.app;
import static co.fentelin.TestSupport.dialog;
import static co.fentelin.TestSupport.idle;
import static co.fentelin.TestSupport.logIn;
import static co.fentelin.TestSupport.message;
import static co.fentelin.TestSupport.open;
import static co.fentelin.TestSupport.pickDate;
import static co.fentelin.TestSupport.pickMember;
import static co.fentelin.TestSupport.prefs;
import static co.fentelin.TestSupport.press;
import static co.fentelin.TestSupport.shown;
import static co.fentelin.TestSupport.str;
import static co.fentelin.TestSupport.text;
import static co.fentelin.TestSupport.touchUp;
import static co.fentelin.TestSupport.waitFor;
import static co.fentelin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.facebook.share.widget.ShareDialog;
import com.kakao.kakaolink.KakaoLink;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The main shell's jobs, one test each, through Main as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {
    /**
     * The coin price page: the second bottom tab, ViewCoinSise and the web-screen test all load
     * it.
     */
    static final String PRICE_URL = "http://service.example/admin/test_realcoin2.asp";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetServer();
        // Main.interest is static; clearing it lets the wallet test's check for "" prove the tap
        // set it.
        Main.interest = null;
    }

    @After
    public void tearDown() {
        // The Twitter session lives in a singleton across tests; the invite test sets one, so it
        // is cleared after each test.
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
    }

    // --- helpers shared with MainShellRulesTest ---------------------------------------------------

    static int icon(Activity activity, int id) {
        // The resource a tab button's drawable was created from shows whether that tab is drawn on
        // or off.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static MenuFragment openMenu(Main main) {
        // The sliding menu opens on touch-up, not on a click.
        touchUp(main.findViewById(R.id.btn_menu));
        assertTrue(main.getSlidingMenu().isMenuShowing());
        return (MenuFragment) main.mFrag;
    }

    /** The page as a WebView loads it: a GET with the cookie CookieManager holds for the URL. */
    static String page(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            // Sending the cookie CookieManager holds lets the server answer as it would to the
            // WebView, for the same member and language.
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) connection.setRequestProperty("Cookie", cookie);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // The checked exception is wrapped so page can be called inside waitUntil lambdas.
            throw new UncheckedIOException(e);
        }
    }

    // --- jobs -------------------------------------------------------------------------------------

    @Test
    public void bottomNavigationOpensEachScreenWithTitleTabAndBackStack() {
        // Position -1 opens Main as at launch, on the dashboard.
        Main main = open(-1).get();
        waitFor(main, DashboardFragment.class);
        assertEquals(R.drawable.btn_bottom_01_on, icon(main, R.id.btn_gnb_01));

        main.findViewById(R.id.btn_gnb_02).performClick();
        MobileWebFragment price = waitFor(main, MobileWebFragment.class);
        assertEquals(PRICE_URL, shadowOf(price.webView).getLastLoadedUrl());
        assertEquals(str(R.string.title_main_menu2), text(main.title));
        assertEquals(R.drawable.btn_bottom_02_on, icon(main, R.id.btn_gnb_02));
        assertEquals(R.drawable.btn_bottom_01, icon(main, R.id.btn_gnb_01));

        // The third tab is reached through its wrapper view, not its button.
        main.findViewById(R.id.wrap_gnb_03).performClick();
        waitFor(main, VideoListFragment.class);
        main.findViewById(R.id.btn_gnb_04).performClick();
        MobileWebFragment presale = waitFor(main, MobileWebFragment.class);
        assertEquals("http://service.example/sub/comi01_main.asp", shadowOf(presale.webView).getLastLoadedUrl());
        // Each tab opened after the dashboard adds a back-stack entry, three here plus the
        // dashboard's own.
        assertEquals(4, main.getSupportFragmentManager().getBackStackEntryCount()); // 0, 2, 3, 4

        // Back leaves the page (no web history) and the title and tab follow the back stack.
        main.onBackPressed();
        waitFor(main, VideoListFragment.class);
        assertEquals(str(R.string.title_main_menu3), text(main.title));
        assertEquals(R.drawable.btn_bottom_03_on, icon(main, R.id.btn_gnb_03));

        // My Office asks a guest to log in and leads to Login with the redirect.
        main.findViewById(R.id.btn_gnb_05).performClick();
        assertEquals(str(R.string.msg_common_needlogin), message());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("myoffice", login.getStringExtra("redirect_page"));

        // Back on the dashboard asks to exit; OK finishes.
        main.findViewById(R.id.btn_gnb_01).performClick();
        waitFor(main, DashboardFragment.class);
        // On the dashboard the back key asks to leave the app rather than popping a screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(str(R.string.msg_common_isexitapp), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void dashboardShowsGuestZerosAndTheMembersFiveBalances() {
        // A guest sees the name Guest and zero balances without any request.
        View guest = waitFor(open(-1).get(), DashboardFragment.class).getView();
        assertEquals("Guest", text(guest, R.id.tv_username));
        assertEquals("0.00000000", text(guest, R.id.tv_total_balance));

        logIn("alice@mail.example", "alicepass1");
        View dash = waitFor(open(0).get(), DashboardFragment.class).getView();
        // Alice's total is the sum of her balances: storage 7,500.50 plus free 0.25 gives
        // 7,500.75.
        waitUntil(() -> text(dash, R.id.tv_total_balance).equals("7,500.75000000"));
        assertEquals("Alice Lee", text(dash, R.id.tv_username));
        assertEquals("0.25000000", text(dash, R.id.tv_free_apn_balance));
        assertEquals("0.00000000", text(dash, R.id.tv_free_apn_withdraw));
        // Withdrawable is the free balance less what was withdrawn: 0.25 - 0 = 0.25.
        assertEquals("0.25000000", text(dash, R.id.tv_free_apn_withdrable));
        assertEquals("7,500.50000000", text(dash, R.id.tv_storage_apn_balance));
    }

    @Test
    public void slideMenuShowsTheMemberAndItsShortcutsOpenTheirScreens() {
        logIn("root@mail.example", "rootpass1");
        Main main = open(0).get();
        MenuFragment menu = openMenu(main);
        // Root's total in the menu is free 1.50 plus storage 10,000.00, giving 10,001.50.
        waitUntil(() -> text(menu.totalBalance).equals("10,001.50000000"));
        assertEquals("Root Kim", text(menu.username));
        assertEquals("1.50000000", text(menu.freeApnBalance));
        assertEquals("10,000.00000000", text(menu.storageApnBalance));
        assertEquals(R.drawable.btn_slidemenu_logout, shadowOf(menu.logonButton.getDrawable()).getCreatedFromResId());

        // Each shortcut is paired with the Main position it should open; the next array gives the
        // fragment type shown there.
        int[][] shortcuts = {{R.id.btn_slidemenu_myoffice, 1}, {R.id.btn_slidemenu_apw, 2}, {R.id.btn_slidemenu_vod, 3},
                {R.id.btn_slidemenu_presale, 4}, {R.id.btn_apw_withdrawal, 31}};
        Class<?>[] screens = {HomeFragment.class, MobileWebFragment.class, VideoListFragment.class,
                MobileWebFragment.class, StorageApnListFragment.class};
        for (int i = 0; i < shortcuts.length; i++) {
            // A shortcut click closes the menu, so it is reopened before every shortcut but the
            // first.
            if (!main.getSlidingMenu().isMenuShowing()) openMenu(main);
            menu.getView().findViewById(shortcuts[i][0]).performClick();
            idle();
            assertFalse(main.getSlidingMenu().isMenuShowing());
            waitFor(main, screens[i].asSubclass(Fragment.class));
            // Fragment tags are "frag" followed by the position, so substring(4) gives it back,
            // e.g. "frag31" gives "31".
            assertEquals(String.valueOf(shortcuts[i][1]), shown(main).getTag().substring(4));
        }
        // The menu's presale shortcut loads comi01.asp, while the fourth bottom tab loads
        // comi01_main.asp.
        assertEquals("http://service.example/sub/comi01.asp",
                shadowOf(((MobileWebFragment) main.getSupportFragmentManager().findFragmentByTag("frag4")).webView).getLastLoadedUrl());

        menu.getView().findViewById(R.id.btn_view_blog).performClick();
        assertEquals("https://blog.example/", shadowOf(main).getNextStartedActivity().getDataString());

        // The login/logout button logs out after the confirmation and restarts Main on the dashboard.
        menu.logonButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(app().isLoggedIn());
        Intent restart = shadowOf(main).getNextStartedActivity();
        // Logout restarts Main on position 0.
        assertEquals(0, restart.getIntExtra("fragment_pos", -1));
        openMenu(main);
        // The menu shows GUEST for a logged-out user, and its button now leads to Login with the
        // main redirect.
        assertEquals("GUEST", text(menu.username));
        menu.logonButton.performClick();
        assertEquals("main", shadowOf(main).getNextStartedActivity().getStringExtra("redirect_page"));
    }

    @Test
    public void languageFlagStoresTheChoiceTellsTheServerAndReloadsTheTexts() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(0).get();
        MenuFragment menu = openMenu(main);
        View before = menu.getView();
        before.findViewById(R.id.btn_nation_en).performClick();
        idle();
        // The English flag stores nation US and locale en.
        assertEquals("US", prefs().getString("nation", ""));
        assertEquals("en", prefs().getString("locale", ""));
        // The dashboard page, fetched with the WebView's cookie, is served in English, so the
        // choice reached the server.
        waitUntil(() -> page("http://service.example/android/wv_dashboard.asp").contains("lang=\"en\""));
        assertEquals("en", main.getResources().getConfiguration().locale.getLanguage());
        // The menu is rebuilt, so its view is a new object with the reloaded texts.
        assertTrue(menu.getView() != null && menu.getView() != before);

        menu.getView().findViewById(R.id.btn_nation_jp).performClick();
        idle();
        assertEquals("JP", prefs().getString("nation", ""));
        // The Japanese flag stores JP and the server then serves lang="ja".
        waitUntil(() -> page("http://service.example/android/wv_dashboard.asp").contains("lang=\"ja\""));
    }

    @Test
    public void inviteFromTheMenuReachesKakaoFacebookAndTwitterWithTheMembersLink() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(0).get();
        View menu = openMenu(main).getView();
        // The invite link carries a member number in its invite parameter.
        String link = "http://service.example/appPromotion.asp?invite=1001";
        menu.findViewById(R.id.btn_friend_find02).performClick();
        // The KakaoTalk invite uses the member's name in its text and the server's invite image.
        assertEquals("Alice Lee invites you to join.", KakaoLink.lastMessage.text);
        assertEquals("http://service.example/android/images/invite_msg.jpg", KakaoLink.lastMessage.imageSrc);

        menu.findViewById(R.id.btn_friend_find04).performClick();
        // Facebook shares the same invite link.
        assertEquals(link, ShareDialog.lastContent.getContentUrl().toString());

        // Twitter without a session asks the auth client first (the stand-in refuses): nothing is shared.
        menu.findViewById(R.id.btn_friend_find05).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession());
        menu.findViewById(R.id.btn_friend_find05).performClick();
        // Once a session exists, the shared text is name, invite text, a space and the link.
        assertEquals("Alice Lee" + str(R.string.msg_invite_text) + " " + link,
                shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // A guest gets the menu's own login prompt for KakaoTalk.
        main.menu.showContent();
        app().logout();
        openMenu(main);
        // Clearing the last message lets the next check prove a guest sends nothing.
        KakaoLink.lastMessage = null;
        menu.findViewById(R.id.btn_friend_find02).performClick();
        assertNull(KakaoLink.lastMessage);
        press(DialogInterface.BUTTON_POSITIVE);
        // The login prompt's positive button leads to Login.
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myOfficeShowsBalancesAndButtonsAndTheStorageExpiryNotice() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(0).get();
        // The fifth tab opens My Office for a logged-in member, not the login prompt.
        main.findViewById(R.id.btn_gnb_05).performClick();
        View home = waitFor(main, HomeFragment.class).getView();
        assertEquals("Alice Lee", text(home, R.id.tv_username));
        waitUntil(() -> text(home, R.id.tv_storage_apn_balance).equals("7,500.50000000"));
        assertEquals(str(R.string.title_main_menu1), text(main.title));

        // The expired contract brings the notice; "not today" remembers the day and closes it.
        waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null);
        PopupWindow notice = shadowOf(app()).getLatestPopupWindow();
        View pop = notice.getContentView();
        assertEquals("Alice Lee " + str(R.string.msg_common_storage_extend1), text(pop, R.id.msg_storage_extend1));
        // The notice shows the expiry date the server gave for the contract.
        assertEquals("2024-01-10 " + str(R.string.msg_common_storage_extend2), text(pop, R.id.msg_storage_extend2));
        pop.findViewById(R.id.btn_today_not).performClick();
        assertFalse(notice.isShowing());
        // "Not today" stores today's date as yyyy-MM-dd in exprDt and closes the notice.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs().getString("exprDt", ""));

        home.findViewById(R.id.btn_home_05).performClick();
        // The fifth home button shows a message with the help address; it opens no screen.
        assertTrue(message().contains("help@mail.example"));
        dialog().dismiss();
        int[] buttons = {R.id.btn_home_01, R.id.btn_home_02, R.id.btn_home_04, R.id.btn_home_06};
        Class<?>[] screens = {ProfileTabsFragment.class, JoinMemberListFragment.class, CoinTabsFragment.class,
                SudangTabsFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each button opens its screen, then popping the back stack returns to My Office for
            // the next one.
            waitFor(main, HomeFragment.class).getView().findViewById(buttons[i]).performClick();
            waitFor(main, screens[i].asSubclass(Fragment.class));
            main.getSupportFragmentManager().popBackStack();
            idle();
        }
    }

    @Test
    public void storageNoticeOpensTheStorageWallet() {
        logIn("alice@mail.example", "alicepass1");
        // Position 1 opens My Office directly, and the storage notice still appears.
        Main main = open(1).get();
        waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null);
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.btn_open_storage_wallet).performClick();
        idle();
        // The notice's wallet button opens the storage wallet list instead of closing with "not
        // today".
        waitFor(main, StorageApnListFragment.class);
        assertEquals(str(R.string.title_office_storage_menu), text(main.title));
        // exprDt stays empty since "not today" was never pressed.
        assertEquals("", prefs().getString("exprDt", ""));
    }

    @Test
    public void webScreensLoadTheirPagesAndBackGoesThroughThePageHistoryFirst() {
        logIn("root@mail.example", "rootpass1");
        Main main = open(0).get();
        main.findViewById(R.id.btn_gnb_02).performClick();
        MobileWebFragment web = waitFor(main, MobileWebFragment.class);
        // The price page fetched from the server contains the price figure.
        assertTrue(page(PRICE_URL).contains("65,000,000"));
        // A link followed inside the page, then Back: the page goes back, the screen stays.
        String link = "http://service.example/sub/comi01.asp";
        // Following a link inside the page loads it in the same WebView.
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, link);
        assertEquals(link, shadowOf(web.webView).getLastLoadedUrl());
        shadowOf(web.webView).pushEntryToHistory(PRICE_URL); // the history a real WebView keeps
        shadowOf(web.webView).pushEntryToHistory(link);
        // With page history, Back calls goBack once and the same screen stays shown.
        main.onBackPressed();
        idle();
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
        assertTrue(shown(main) == web);
        // The second Back leaves the web screen for the dashboard.
        main.onBackPressed();
        waitFor(main, DashboardFragment.class);

        // Position 6 shows a WebFragment with the member dashboard page and its own title.
        main.showFragment(6);
        WebFragment dashboard = waitFor(main, WebFragment.class);
        assertEquals("http://service.example/android/wv_dashboard.asp", shadowOf(dashboard.webView).getLastLoadedUrl());
        // Root's dashboard page carries his total balance, 10,001.50000000.
        assertTrue(page("http://service.example/android/wv_dashboard.asp").contains("10,001.50000000"));
        assertEquals(str(R.string.title_main_menu6), text(main.title));

        ViewCoinSise sise = Robolectric.buildActivity(ViewCoinSise.class).setup().get();
        // ViewCoinSise is a separate activity loading the same price page.
        assertEquals(PRICE_URL, shadowOf(sise.webView).getLastLoadedUrl());
    }

    @Test
    public void videoListShowsTheServersVideosWithThumbnailsAndATapOpensOne() throws Exception {
        // Picasso's singleton outlives each test, while Robolectric clears its dispatcher's queue
        // between tests, so a load an earlier test left half done would never finish: start anew.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        // The private field is made writable so the singleton can be cleared.
        singleton.setAccessible(true);
        singleton.set(null, null);
        // Position 3 is the video list, which needs no login.
        Main main = open(3).get();
        VideoListFragment videos = waitFor(main, VideoListFragment.class);
        ListView list = videos.listView;
        // The server lists two videos; the adapter count reaches 2 once they load.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        list.measure(1080, 1920);
        // ListView creates its row views only during layout, so it is measured and laid out before
        // getChildAt.
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("Getting started", text(first, R.id.title));
        assertEquals("Opening your wallet", text(first, R.id.description));
        ImageView thumb = (ImageView) first.findViewById(R.id.thumbnail);
        // The thumbnail arrives asynchronously; a BitmapDrawable shows the image was loaded.
        waitUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);

        // Tapping the second row opens its video URL with ACTION_VIEW.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.youtube.com/watch?v=fentelin02", open.getDataString());
    }

    @Test
    public void orgChartLoadsTheMembersTreeAndReloadsWithTheSearch() {
        logIn("root@mail.example", "rootpass1");
        Main main = open(1).get();
        // The third home button starts OrgMap as an activity, not a fragment.
        waitFor(main, HomeFragment.class).getView().findViewById(R.id.btn_home_03).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrgMap.class.getName(), intent.getComponent().getClassName());
        OrgMap map = Robolectric.buildActivity(OrgMap.class, intent).setup().get();
        String url = shadowOf(map.webView).getLastLoadedUrl();
        // The first load uses the member's own number, empty search fields, level 5 and status 1.
        assertEquals("http://portal.example/android/box_make.asp?my_dno=1000&s_no=&sdate=&edate=&s_Level=5&s_stat=1", url);
        assertTrue(page(url).contains("Bob Park"));

        map.findViewById(R.id.btn_search).performClick();
        Intent searchIntent = shadowOf(map).getNextStartedActivity();
        OrgMapSearch search = Robolectric.buildActivity(OrgMapSearch.class, searchIntent).setup().get();
        // Start date through DateWidget.
        search.sdateInput.performClick();
        // Month 3 is zero-based, so the field shows April: "2021-04-01".
        pickDate(search, 2021, 3, 1);
        assertEquals("2021-04-01", text(search.sdateInput));
        // Member through MemberSearch.
        search.findViewById(R.id.btn_usersearch).performClick();
        // Searching "Bob" picks Bob Park, whose member number 1002 goes into the reload.
        pickMember(search, "Bob");
        assertEquals("Bob Park", text(search.usernameView));
        search.levelInput.setText("2");
        search.findViewById(R.id.btn_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // Handing the search result to OrgMap with the same intent reloads the chart with the new
        // parameters.
        shadowOf(map).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        String reloaded = shadowOf(map.webView).getLastLoadedUrl();
        // The reload carries Bob's number, the start date, an empty end date, level 2 and status
        // 1.
        assertTrue(reloaded, reloaded.contains("s_no=1002&sdate=2021-04-01&edate=") && reloaded.endsWith("&s_Level=2&s_stat=1"));
        assertTrue(page(reloaded).contains("Bob Park"));
        // The tree rooted at Bob shows Bob but not Alice.
        assertFalse(page(reloaded).contains("Alice Lee"));
    }

    @Test
    public void walletShortcutShowsTheServersInterestsAndBuildsNoScreen() {
        logIn("root@mail.example", "rootpass1");
        Main main = open(0).get();
        DashboardFragment dash = waitFor(main, DashboardFragment.class);
        // The wallet shortcut asks the server for its interests and shows them as a list dialog.
        dash.getView().findViewById(R.id.btn_main_01).performClick();
        waitUntil(() -> dialog() != null);
        ListView items = dialog().getListView();
        // The server returns three interests; the second is "APN coin".
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("APN coin", items.getAdapter().getItem(1));
        shadowOf(dialog()).clickOnItem(1);
        idle();
        // Picking one builds no screen: the dashboard stays shown and the back stack keeps its
        // single entry.
        assertTrue(shown(main) == dash);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        // The pick leaves Main.interest as an empty string, not null.
        assertEquals("", Main.interest);

        // The menu's "trade" asks again, and closes the menu.
        openMenu(main).getView().findViewById(R.id.btn_apw_trade).performClick();
        // The menu closes before the same list dialog appears again.
        assertFalse(main.getSlidingMenu().isMenuShowing());
        waitUntil(() -> dialog() != null);
        // The dialog asks again with the same three items.
        assertEquals(3, dialog().getListView().getAdapter().getCount());
    }
}
