package co.fentelin;

import static co.fentelin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;
import com.kakao.kakaolink.KakaoLink;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The main shell's jobs, one test each, through Main as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {
    static final String PRICE_URL = "http://service.example/admin/test_realcoin2.asp";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetServer();
        Main.interest = null;
    }

    @After
    public void tearDown() {
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
    }

    // --- helpers shared with MainShellRulesTest ---------------------------------------------------

    static GlobalUtil app() {
        return (GlobalUtil) RuntimeEnvironment.getApplication();
    }

    static void logIn(String id, String password) {
        assertEquals("0000", app().login(id, password, "N")[0]);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main as Intro or Login starts it, on its first screen. */
    static Main open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class);
        if (position >= 0) intent.putExtra("fragment_pos", position).putExtra("req_loc", "");
        Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
        idle();
        return main;
    }

    static Fragment shown(Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_mainContainer);
    }

    static <T extends Fragment> T waitFor(Main main, Class<T> type) {
        waitUntil(() -> type.isInstance(shown(main)) && shown(main).getView() != null);
        return type.cast(shown(main));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static int icon(Activity activity, int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The alert showing now, other than a progress spinner. */
    static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && !(d instanceof ProgressDialog) ? d : null;
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("appConfig", 0);
    }

    static void touchUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static MenuFragment openMenu(Main main) {
        touchUp(main.findViewById(R.id.btn_menu));
        assertTrue(main.getSlidingMenu().isMenuShowing());
        return (MenuFragment) main.mFrag;
    }

    static String page(String url) {
        return GlobalUtil.encryptWithKey(url, "");
    }

    // --- jobs -------------------------------------------------------------------------------------

    @Test
    public void bottomNavigationOpensEachScreenWithTitleTabAndBackStack() {
        Main main = open(-1);
        waitFor(main, DashboardFragment.class);
        assertEquals(R.drawable.btn_bottom_01_on, icon(main, R.id.btn_gnb_01));

        main.findViewById(R.id.btn_gnb_02).performClick();
        MobileWebFragment price = waitFor(main, MobileWebFragment.class);
        assertEquals(PRICE_URL, shadowOf(price.webView).getLastLoadedUrl());
        assertEquals(str(R.string.title_main_menu2), main.title.getText().toString());
        assertEquals(R.drawable.btn_bottom_02_on, icon(main, R.id.btn_gnb_02));
        assertEquals(R.drawable.btn_bottom_01, icon(main, R.id.btn_gnb_01));

        main.findViewById(R.id.wrap_gnb_03).performClick();
        waitFor(main, VideoListFragment.class);
        main.findViewById(R.id.btn_gnb_04).performClick();
        MobileWebFragment presale = waitFor(main, MobileWebFragment.class);
        assertEquals("http://service.example/sub/comi01_main.asp", shadowOf(presale.webView).getLastLoadedUrl());
        assertEquals(4, main.getSupportFragmentManager().getBackStackEntryCount()); // 0, 2, 3, 4

        // Back leaves the page (no web history) and the title and tab follow the back stack.
        main.onBackPressed();
        waitFor(main, VideoListFragment.class);
        assertEquals(str(R.string.title_main_menu3), main.title.getText().toString());
        assertEquals(R.drawable.btn_bottom_03_on, icon(main, R.id.btn_gnb_03));

        // My Office asks a guest to log in and leads to Login with the redirect.
        main.findViewById(R.id.btn_gnb_05).performClick();
        assertEquals(str(R.string.msg_common_needlogin), shadowOf(dialog()).getMessage().toString());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("myoffice", login.getStringExtra("redirect_page"));

        // Back on the dashboard asks to exit; OK finishes.
        main.findViewById(R.id.btn_gnb_01).performClick();
        waitFor(main, DashboardFragment.class);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(str(R.string.msg_common_isexitapp), shadowOf(dialog()).getMessage().toString());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void dashboardShowsGuestZerosAndTheMembersFiveBalances() {
        View guest = waitFor(open(-1), DashboardFragment.class).getView();
        assertEquals("Guest", text(guest, R.id.tv_username));
        assertEquals("0.00000000", text(guest, R.id.tv_total_balance));

        logIn("alice@mail.example", "alicepass1");
        View dash = waitFor(open(0), DashboardFragment.class).getView();
        waitUntil(() -> text(dash, R.id.tv_total_balance).equals("7,500.75000000"));
        assertEquals("Alice Lee", text(dash, R.id.tv_username));
        assertEquals("0.25000000", text(dash, R.id.tv_free_apn_balance));
        assertEquals("0.00000000", text(dash, R.id.tv_free_apn_withdraw));
        assertEquals("0.25000000", text(dash, R.id.tv_free_apn_withdrable));
        assertEquals("7,500.50000000", text(dash, R.id.tv_storage_apn_balance));
    }

    @Test
    public void slideMenuShowsTheMemberAndItsShortcutsOpenTheirScreens() {
        logIn("root@mail.example", "rootpass1");
        Main main = open(0);
        MenuFragment menu = openMenu(main);
        waitUntil(() -> menu.totalBalance.getText().toString().equals("10,001.50000000"));
        assertEquals("Root Kim", menu.username.getText().toString());
        assertEquals("1.50000000", menu.freeApnBalance.getText().toString());
        assertEquals("10,000.00000000", menu.storageApnBalance.getText().toString());
        assertEquals(R.drawable.btn_slidemenu_logout, shadowOf(menu.logonButton.getDrawable()).getCreatedFromResId());

        int[][] shortcuts = {{R.id.btn_slidemenu_myoffice, 1}, {R.id.btn_slidemenu_apw, 2}, {R.id.btn_slidemenu_vod, 3},
                {R.id.btn_slidemenu_presale, 4}, {R.id.btn_apw_withdrawal, 31}};
        Class<?>[] screens = {HomeFragment.class, MobileWebFragment.class, VideoListFragment.class,
                MobileWebFragment.class, StorageApnListFragment.class};
        for (int i = 0; i < shortcuts.length; i++) {
            if (!main.getSlidingMenu().isMenuShowing()) openMenu(main);
            menu.getView().findViewById(shortcuts[i][0]).performClick();
            idle();
            assertFalse(main.getSlidingMenu().isMenuShowing());
            waitFor(main, screens[i].asSubclass(Fragment.class));
            assertEquals(String.valueOf(shortcuts[i][1]), shown(main).getTag().substring(4));
        }
        assertEquals("http://service.example/sub/comi01.asp",
                shadowOf(((MobileWebFragment) main.getSupportFragmentManager().findFragmentByTag("frag4")).webView).getLastLoadedUrl());

        menu.getView().findViewById(R.id.btn_view_blog).performClick();
        assertEquals("https://blog.example/", shadowOf(main).getNextStartedActivity().getDataString());

        // The login/logout button logs out after the confirmation and restarts Main on the dashboard.
        menu.logonButton.performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(app().isLoggedIn());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(0, restart.getIntExtra("fragment_pos", -1));
        openMenu(main);
        assertEquals("GUEST", menu.username.getText().toString());
        menu.logonButton.performClick();
        assertEquals("main", shadowOf(main).getNextStartedActivity().getStringExtra("redirect_page"));
    }

    @Test
    public void languageFlagStoresTheChoiceTellsTheServerAndReloadsTheTexts() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(0);
        MenuFragment menu = openMenu(main);
        View before = menu.getView();
        before.findViewById(R.id.btn_nation_en).performClick();
        idle();
        assertEquals("US", prefs().getString("nation", ""));
        assertEquals("en", prefs().getString("locale", ""));
        waitUntil(() -> page("http://service.example/android/wv_dashboard.asp").contains("lang=\"en\""));
        assertEquals("en", main.getResources().getConfiguration().locale.getLanguage());
        assertTrue(menu.getView() != null && menu.getView() != before);

        menu.getView().findViewById(R.id.btn_nation_jp).performClick();
        idle();
        assertEquals("JP", prefs().getString("nation", ""));
        waitUntil(() -> page("http://service.example/android/wv_dashboard.asp").contains("lang=\"ja\""));
    }

    @Test
    public void inviteFromTheMenuReachesKakaoFacebookAndTwitterWithTheMembersLink() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(0);
        View menu = openMenu(main).getView();
        String link = "http://service.example/appPromotion.asp?invite=1001";
        menu.findViewById(R.id.btn_friend_find02).performClick();
        assertEquals("Alice Lee" + str(R.string.msg_invite_text), KakaoLink.lastMessage.text);
        assertEquals("http://service.example/android/images/invite_msg.jpg", KakaoLink.lastMessage.imageSrc);

        menu.findViewById(R.id.btn_friend_find04).performClick();
        assertEquals(link, ShareDialog.lastContent.getContentUrl().toString());
        assertTrue(page(link).contains("Alice Lee invites you"));

        // Twitter without a session asks the auth client first (the stand-in refuses): nothing is shared.
        menu.findViewById(R.id.btn_friend_find05).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession());
        menu.findViewById(R.id.btn_friend_find05).performClick();
        assertEquals("Alice Lee" + str(R.string.msg_invite_text) + " " + link,
                shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // A guest gets the menu's own login prompt for KakaoTalk.
        main.menu.showContent();
        app().logout();
        openMenu(main);
        KakaoLink.lastMessage = null;
        menu.findViewById(R.id.btn_friend_find02).performClick();
        assertNull(KakaoLink.lastMessage);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myOfficeShowsBalancesAndButtonsAndTheStorageExpiryNotice() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(0);
        main.findViewById(R.id.btn_gnb_05).performClick();
        View home = waitFor(main, HomeFragment.class).getView();
        assertEquals("Alice Lee", text(home, R.id.tv_username));
        waitUntil(() -> text(home, R.id.tv_storage_apn_balance).equals("7,500.50000000"));
        assertEquals(str(R.string.title_main_menu1), main.title.getText().toString());

        // The expired contract brings the notice; "not today" remembers the day and closes it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pop = notice.getContentView();
        assertEquals("Alice Lee " + str(R.string.msg_common_storage_extend1), text(pop, R.id.msg_storage_extend1));
        assertEquals("2024-01-10 " + str(R.string.msg_common_storage_extend2), text(pop, R.id.msg_storage_extend2));
        pop.findViewById(R.id.btn_today_not).performClick();
        assertFalse(notice.isShowing());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs().getString("exprDt", ""));

        home.findViewById(R.id.btn_home_03).performClick();
        Intent org = shadowOf(main).getNextStartedActivity();
        assertEquals(OrgMap.class.getName(), org.getComponent().getClassName());
        assertEquals("1", org.getStringExtra("ORG_GUBUN"));
        home.findViewById(R.id.btn_home_05).performClick();
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("help@mail.example"));
        dialog().dismiss();
        int[] buttons = {R.id.btn_home_01, R.id.btn_home_02, R.id.btn_home_04, R.id.btn_home_06};
        Class<?>[] screens = {ProfileTabsFragment.class, JoinMemberListFragment.class, CoinTabsFragment.class,
                SudangTabsFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            waitFor(main, HomeFragment.class).getView().findViewById(buttons[i]).performClick();
            waitFor(main, screens[i].asSubclass(Fragment.class));
            main.getSupportFragmentManager().popBackStack();
            idle();
        }
    }

    @Test
    public void storageNoticeOpensTheStorageWallet() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(1);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.btn_open_storage_wallet).performClick();
        idle();
        waitFor(main, StorageApnListFragment.class);
        assertEquals(str(R.string.title_office_storage_menu), main.title.getText().toString());
        assertEquals("", prefs().getString("exprDt", ""));
    }

    @Test
    public void webScreensLoadTheirPagesAndBackGoesThroughThePageHistoryFirst() {
        logIn("root@mail.example", "rootpass1");
        Main main = open(0);
        main.findViewById(R.id.btn_gnb_02).performClick();
        MobileWebFragment web = waitFor(main, MobileWebFragment.class);
        assertTrue(page(PRICE_URL).contains("65,000,000"));
        // A link followed inside the page, then Back: the page goes back, the screen stays.
        String link = "http://service.example/sub/comi01.asp";
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, link);
        assertEquals(link, shadowOf(web.webView).getLastLoadedUrl());
        shadowOf(web.webView).pushEntryToHistory(PRICE_URL); // the history a real WebView keeps
        shadowOf(web.webView).pushEntryToHistory(link);
        main.onBackPressed();
        idle();
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
        assertTrue(shown(main) == web);
        main.onBackPressed();
        waitFor(main, DashboardFragment.class);

        main.showFragment(6);
        WebFragment dashboard = waitFor(main, WebFragment.class);
        assertEquals("http://service.example/android/wv_dashboard.asp", shadowOf(dashboard.webView).getLastLoadedUrl());
        assertTrue(page("http://service.example/android/wv_dashboard.asp").contains("10,001.50000000"));
        assertEquals(str(R.string.title_main_menu6), main.title.getText().toString());

        ViewCoinSise sise = Robolectric.buildActivity(ViewCoinSise.class).setup().get();
        assertEquals(PRICE_URL, shadowOf(sise.webView).getLastLoadedUrl());
    }

    @Test
    public void videoListShowsTheServersVideosWithThumbnailsAndATapOpensOne() {
        Main main = open(3);
        VideoListFragment videos = waitFor(main, VideoListFragment.class);
        ListView list = videos.listView;
        waitUntil(() -> list.getAdapter().getCount() == 2);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("Getting started", text(first, R.id.title));
        assertEquals("Opening your wallet", text(first, R.id.description));
        ImageView thumb = (ImageView) first.findViewById(R.id.thumbnail);
        waitUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.youtube.com/watch?v=fentelin02", open.getDataString());
    }

    @Test
    public void orgChartLoadsTheMembersTreeAndReloadsWithTheSearch() {
        logIn("root@mail.example", "rootpass1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgMap.class).putExtra("ORG_GUBUN", "1");
        OrgMap map = Robolectric.buildActivity(OrgMap.class, intent).setup().get();
        String url = shadowOf(map.webView).getLastLoadedUrl();
        assertEquals("http://portal.example/android/box_make.asp?my_dno=1000&s_no=&sdate=&edate=&s_Level=5&s_stat=1", url);
        assertTrue(page(url).contains("Bob Park"));

        map.findViewById(R.id.btn_search).performClick();
        Intent searchIntent = shadowOf(map).getNextStartedActivity();
        OrgMapSearch search = Robolectric.buildActivity(OrgMapSearch.class, searchIntent).setup().get();
        // Start date through DateWidget.
        search.sdateInput.performClick();
        Intent dateIntent = shadowOf(search).getNextStartedActivity();
        DateWidget widget = Robolectric.buildActivity(DateWidget.class, dateIntent).setup().get();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2021, 3, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(search).receiveResult(dateIntent, shadowOf(widget).getResultCode(), shadowOf(widget).getResultIntent());
        assertEquals("2021-04-01", search.sdateInput.getText().toString());
        // Member through MemberSearch.
        search.findViewById(R.id.btn_usersearch).performClick();
        Intent memberIntent = shadowOf(search).getNextStartedActivity();
        MemberSearch members = Robolectric.buildActivity(MemberSearch.class, memberIntent).setup().get();
        ((EditText) members.findViewById(R.id.edt_searchword)).setText("Bob");
        members.findViewById(R.id.btn_search).performClick();
        ListView found = (ListView) members.findViewById(R.id.list);
        waitUntil(() -> !members.members.isEmpty());
        found.performItemClick(null, 0, 0);
        shadowOf(search).receiveResult(memberIntent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertEquals("Bob Park", search.usernameView.getText().toString());
        search.levelInput.setText("2");
        search.findViewById(R.id.btn_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        shadowOf(map).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        String reloaded = shadowOf(map.webView).getLastLoadedUrl();
        assertTrue(reloaded, reloaded.contains("s_no=1002&sdate=2021-04-01&edate=") && reloaded.endsWith("&s_Level=2&s_stat=1"));
        assertTrue(page(reloaded).contains("Bob Park"));
        assertFalse(page(reloaded).contains("Alice Lee"));
    }

    @Test
    public void walletShortcutShowsTheServersInterestsAndBuildsNoScreen() {
        logIn("root@mail.example", "rootpass1");
        Main main = open(0);
        DashboardFragment dash = waitFor(main, DashboardFragment.class);
        dash.getView().findViewById(R.id.btn_main_01).performClick();
        waitUntil(() -> dialog() != null);
        ListView items = dialog().getListView();
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("APN coin", items.getAdapter().getItem(1));
        shadowOf(dialog()).clickOnItem(1);
        idle();
        assertTrue(shown(main) == dash);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("", Main.interest);

        // The menu's "trade" asks again, and closes the menu.
        openMenu(main).getView().findViewById(R.id.btn_apw_trade).performClick();
        assertFalse(main.getSlidingMenu().isMenuShowing());
        waitUntil(() -> dialog() != null);
        assertEquals(3, dialog().getListView().getAdapter().getCount());
    }
}
