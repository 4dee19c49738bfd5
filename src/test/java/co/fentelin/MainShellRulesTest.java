/*
 * Robolectric tests that drive the Main activity through showFragment positions, bottom-bar
 * clicks, new intents and direct back key events. They then check which fragment is shown, the
 * title and icon, the back stack count, the Login intent that was started and the expiry popup.
 * setUp resets the server and the static interest choice, so every test starts from the same
 * state. Screens that load from the server are awaited with waitFor and waitUntil rather than
 * assumed ready. officeSettled marks the point after which an expiry check has already answered,
 * so a null popup then means no notice.
 */
package co.fentelin;

import static co.fentelin.MainShellJobsTest.icon;
import static co.fentelin.MainShellJobsTest.openMenu;
import static co.fentelin.TestSupport.app;
import static co.fentelin.TestSupport.dialog;
import static co.fentelin.TestSupport.idle;
import static co.fentelin.TestSupport.logIn;
import static co.fentelin.TestSupport.message;
import static co.fentelin.TestSupport.open;
import static co.fentelin.TestSupport.prefs;
import static co.fentelin.TestSupport.press;
import static co.fentelin.TestSupport.shown;
import static co.fentelin.TestSupport.str;
import static co.fentelin.TestSupport.text;
import static co.fentelin.TestSupport.waitFor;
import static co.fentelin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rules the main shell's jobs rest on: position map, login guard, back stack, expiry notice, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainShellRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so the fixed accounts, contracts and dates used below are the
        // same each time.
        TestSupport.resetServer();
        // Main.interest is static, so without this an interest picked in one test, as in the
        // position 29 case, would carry into the next.
        Main.interest = null;
    }

    private static PopupWindow notice() {
        // The latest popup stays the same object after it is dismissed, so later code compares it
        // by identity to tell whether a second popup was built.
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** My Office's balances are loaded by a task queued after any expiry check (AsyncTask runs them in
     *  order), so once they show, a check that was started has already answered. */
    private static void officeSettled(Main main) {
        View home = waitFor(main, HomeFragment.class).getView();
        // An empty total means the balance load has not answered yet; once it is filled, an expiry
        // check has had its turn, and a null notice() is a real result, not an early look.
        waitUntil(() -> text(home, R.id.tv_total_balance).length() > 0);
    }

    @Test
    public void officePositionsOpenTheirScreensUnderTheSubTitleWithMyOfficeLit() {
        logIn("root@mail.example", "rootpass1");
        Main main = open(0).get();
        // Each row holds a position, the fragment it must show and the title string it must set.
        Object[][] map = {{20, HomeFragment.class, R.string.title_office_menu1},
                {21, ProfileTabsFragment.class, R.string.title_office_menu2},
                {22, JoinMemberListFragment.class, R.string.title_office_menu3},
                {24, CoinTabsFragment.class, R.string.title_office_menu5},
                {25, TabsFragment.class, R.string.title_office_menu6},
                {26, SudangTabsFragment.class, R.string.title_office_menu7},
                {28, InviteFragment.class, R.string.title_office_menu8}};
        for (Object[] row : map) {
            main.showFragment((Integer) row[0]);
            // asSubclass turns the row's plain Class into a Fragment class so waitFor accepts it;
            // a row holding a non-fragment class would throw ClassCastException here.
            waitFor(main, ((Class<?>) row[1]).asSubclass(Fragment.class));
            assertEquals(str((Integer) row[2]), text(main.title));
            // Every office position keeps the fifth bottom button lit and swaps the main title
            // area for the sub title area.
            assertEquals(R.drawable.btn_bottom_05_on, icon(main, R.id.btn_gnb_05));
            assertEquals(View.VISIBLE, main.subTitleArea.getVisibility());
            assertEquals(View.GONE, main.mainTitleArea.getVisibility());
        }
        main.showFragment(0);
        waitFor(main, DashboardFragment.class);
        // With showBonusList set, position 26 opens BonusFragment instead of SudangTabsFragment,
        // so that position's screen depends on this flag.
        app().showBonusList = true;
        main.showFragment(26);
        waitFor(main, BonusFragment.class);
    }

    @Test
    public void protectedPositionsAskAGuestToLogInWithTheirRedirectAndCancelStays() {
        Main main = open(0).get();
        Fragment dashboard = waitFor(main, DashboardFragment.class);
        // Each row is a guarded position and the redirect_page extra its Login intent must carry:
        // position 5 sends "community", while 25 and 31 send an empty string.
        Object[][] guarded = {{5, "community"}, {25, ""}, {31, ""}};
        for (Object[] row : guarded) {
            main.showFragment((Integer) row[0]);
            assertEquals(str(R.string.msg_common_needlogin), message());
            press(DialogInterface.BUTTON_POSITIVE);
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
            // only the intent its own prompt started.
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(Login.class.getName(), login.getComponent().getClassName());
            assertEquals(row[1], login.getStringExtra("redirect_page"));
        }
        main.showFragment(31);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling starts nothing and the dashboard stays shown.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(shown(main) == dashboard);
        // After three accepted prompts and one cancelled one the count is still 1, so no guarded
        // screen was pushed.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aGuestPicksTheInterestBeforeTheLoginPromptOfPosition29() {
        Main main = open(0).get();
        // Position 29 first asks a guest to choose from a three-item list, and only after a choice
        // does the login prompt appear.
        main.showFragmentWithArgs(29, new android.os.Bundle());
        waitUntil(() -> dialog() != null);
        assertEquals(3, dialog().getListView().getAdapter().getCount());
        shadowOf(dialog()).clickOnItem(0);
        // Picking item 0 and then idling lets the follow-up to the choice run and raise the login
        // message.
        idle();
        assertEquals(str(R.string.msg_common_needlogin), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", shadowOf(main).getNextStartedActivity().getStringExtra("redirect_page"));
    }

    @Test
    public void reselectingAScreenOrComingFromIntroAddsNoBackStackEntry() {
        // With req_loc set to "intro", the first screen is shown without a back stack entry, as
        // the zero count below proves.
        Intent intent = new Intent(app(), Main.class).putExtra("fragment_pos", 3).putExtra("req_loc", "intro");
        Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
        waitFor(main, VideoListFragment.class);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        // Clicking the button of the screen already shown adds no entry either.
        main.findViewById(R.id.btn_gnb_03).performClick();
        idle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        main.findViewById(R.id.btn_gnb_01).performClick();
        waitFor(main, DashboardFragment.class);
        // Moving to a different screen adds exactly one entry and lights that screen's own icon.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(R.drawable.btn_bottom_01_on, icon(main, R.id.btn_gnb_01));
    }

    @Test
    public void aPositionWithoutReqLocOpensLikeAnyOtherNavigation() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class,
                new Intent(app(), Main.class).putExtra("fragment_pos", 3)).setup();
        Main main = controller.get();
        waitFor(main, VideoListFragment.class);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        // pause, newIntent and resume model the running activity receiving a new intent; position
        // 0 then pushes a second entry like any other navigation.
        controller.pause().newIntent(new Intent(app(), Main.class).putExtra("fragment_pos", 0)).resume();
        waitFor(main, DashboardFragment.class);
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void expiryNoticeComesOnlyForExpiringContractsAndNotAgainTheSameDay() {
        // Root's only contract runs to 2034: no notice.
        logIn("root@mail.example", "rootpass1");
        officeSettled(open(1).get());
        assertNull(notice());

        // Alice, who dismissed it today, is not asked again today; from yesterday's mark she is.
        logIn("alice@mail.example", "alicepass1");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A today's date under exprDt marks the notice as already dismissed today, so the office
        // screen settles without one.
        prefs().edit().putString("exprDt", today).commit();
        officeSettled(open(1).get());
        assertNull(notice());
        // 86400000 ms is one day, so this is yesterday's date in the same yyyy-MM-dd pattern.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        prefs().edit().putString("exprDt", yesterday).commit();
        Main main = open(1).get();
        // Here the popup itself is the result awaited, so waitUntil polls for it rather than using
        // officeSettled.
        waitUntil(() -> notice() != null && notice().isShowing());
        notice().getContentView().findViewById(R.id.btn_storage_pop_close).performClick();
        assertFalse(notice().isShowing());
        // Closing with this button leaves exprDt at yesterday's date.
        assertEquals(yesterday, prefs().getString("exprDt", ""));

        // Once per screen instance: back on My Office, no second notice.
        PopupWindow first = notice();
        main.showFragment(0);
        main.showFragment(1);
        officeSettled(main);
        // The latest popup is still the first one, so returning to position 1 in the same Main
        // built no new notice.
        assertTrue(notice() == first);
    }

    @Test
    public void exitIsAskedOnlyOnTheDashboardWithTheMenuClosedAndCancelStays() {
        Main main = open(0).get();
        waitFor(main, DashboardFragment.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly with an ACTION_DOWN back event, so the test sees Main's own
        // key handling.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Answering no to the exit question keeps the activity running.
        assertFalse(main.isFinishing());

        openMenu(main);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // With the menu open, the same back event raises no dialog at all.
        assertNull(dialog());
    }
}
