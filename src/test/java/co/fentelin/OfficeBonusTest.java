/*
 * Robolectric tests for the bonus report screens reached from position 26: the summary totals and
 * detail list for a chosen date range, the paged bonus history, and the NujukListFragment columns.
 * Ranges are picked through the date picker, and results are awaited with waitUntil. loadsAfter
 * holds AsyncTask work back so a test can stack up clicks, or attach and detach a fragment, before
 * any load runs. One case feeds SudangDetailLoadTask.onPostExecute a hand-built JSON answer that
 * breaks off after its first row.
 */
package co.fentelin;

import static co.fentelin.TestSupport.app;
import static co.fentelin.TestSupport.child;
import static co.fentelin.TestSupport.idle;
import static co.fentelin.TestSupport.logIn;
import static co.fentelin.TestSupport.open;
import static co.fentelin.TestSupport.pickDate;
import static co.fentelin.TestSupport.text;
import static co.fentelin.TestSupport.waitFor;
import static co.fentelin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Bonus reports: summary and detail, paged bonus history, the cumulative PV list. */
@RunWith(RobolectricTestRunner.class)
public class OfficeBonusTest {
    @Before
    public void setUp() throws Exception {
        // The exact totals, row counts and dates asserted below all depend on every test starting
        // from the same server data.
        TestSupport.resetServer();
    }

    /** Holds the loads that steps start until steps are done, then runs them and lets the screens take the answers. */
    static void loadsAfter(Runnable steps) {
        List<Runnable> held = new ArrayList<>();
        // With this executor, each AsyncTask hands its Runnable to the list instead of running it,
        // so no load starts while steps run.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            steps.run();
        } finally {
            // The finally restores the normal executor even when a step throws, so later tasks are
            // not left queued where nothing runs them.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // The held loads then run in the order they were queued, and idle lets their results reach
        // the screens.
        held.forEach(Runnable::run);
        idle();
    }

    @Test
    public void bonusSummaryForARangeAndItsDetailList() {
        logIn("alice@mail.example", "alicepass1");
        ActivityController<Main> shown = open(26);
        Main main = shown.get();
        SudangSummaryFragment summary = child(waitFor(main, SudangTabsFragment.class), SudangSummaryFragment.class, f -> true);
        View v = summary.getView();
        v.findViewById(R.id.sdate).performClick();
        // Months are zero-based as in Calendar, so 11 is December and the range is 2023-12-01 to
        // 2023-12-31; the later 2025, 0 pair is January.
        pickDate(main, 2023, 11, 1);
        v.findViewById(R.id.edate).performClick();
        pickDate(main, 2023, 11, 31);
        v.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> text(v, R.id.item1).equals("50.00000000"));
        assertEquals("15.00000000", text(v, R.id.item2));
        assertEquals("6.00000000", text(v, R.id.item5));
        assertEquals("83.25000000", text(v, R.id.itemHap));

        v.findViewById(R.id.btn_sudang_detail).performClick();
        SudangDetailFragment detail = waitFor(main, SudangDetailFragment.class);
        // listView is null until the load answers, so the null check must come before the count;
        // five rows fall in the December range.
        waitUntil(() -> detail.listView != null && detail.listView.getAdapter().getCount() == 5);
        assertEquals("2023-12-01", detail.listView.getAdapter().getItem(0));
        View row = detail.listView.getAdapter().getView(1, null, detail.listView);
        assertEquals("12.00000000", text(row, R.id.ms_bs1));
        assertEquals(View.GONE, row.findViewById(R.id.ms_bs2_area).getVisibility());
        assertEquals("16.50000000", text(row, R.id.ms_hap));

        // Search pressed twice before the first answer is back: each row is listed once.
        loadsAfter(() -> {
            detail.getView().findViewById(R.id.btn_search).performClick();
            detail.getView().findViewById(R.id.btn_search).performClick();
        });
        assertEquals(5, detail.items.size());
        assertEquals(5, detail.listView.getAdapter().getCount());

        // A range that holds nothing: zero totals, and the detail list says so.
        main.onBackPressed();
        SudangSummaryFragment again = child(waitFor(main, SudangTabsFragment.class), SudangSummaryFragment.class, f -> true);
        View w = again.getView();
        w.findViewById(R.id.sdate).performClick();
        pickDate(main, 2025, 0, 1);
        w.findViewById(R.id.edate).performClick();
        pickDate(main, 2025, 0, 31);
        w.findViewById(R.id.btn_search).performClick();
        // An empty range still answers, with every total at zero, and that zero is what the test
        // waits for.
        waitUntil(() -> text(w, R.id.itemHap).equals("0.00000000"));
        w.findViewById(R.id.btn_sudang_detail).performClick();
        SudangDetailFragment empty = waitFor(main, SudangDetailFragment.class);
        waitUntil(() -> empty.getView().findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, empty.items.size());

        // A first answer that breaks off after a row leaves no list; the screen still pauses.
        SudangDetailFragment cut = new SudangDetailFragment();
        // Copying the arguments gives cut the same range as the empty screen it replaces.
        cut.setArguments(empty.getArguments());
        // commitNow attaches cut at once, so it is in place before onPostExecute is called on it.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_mainContainer, cut).commitNow();
        // The answer has a rescode 0000 header and two datalist rows, the second holding only
        // ms_paydate; only the complete first row is kept.
        new SudangDetailLoadTask(cut).onPostExecute("[{\"resultset\":[{\"rescode\":\"0000\",\"resmsg\":\"OK\"},{\"datalist\":["
                + "{\"ms_paydate\":\"2023-12-01\",\"ms_bs1\":\"12\",\"ms_bs2\":\"0\",\"ms_bs3\":\"0\",\"ms_bs4\":\"0\","
                + "\"ms_bs5\":\"0\",\"ms_bs6\":\"0\",\"ms_bs7\":\"0\",\"ms_hap\":\"12\"},{\"ms_paydate\":\"2023-12-08\"}]}]}]");
        assertEquals(1, cut.items.size());
        // The lifecycle then runs with the partial list in place, to show that pausing and
        // resuming still work.
        shown.pause().resume();
    }

    @Test
    public void bonusHistoryLoadsPageByPage() {
        // The flag makes position 26 open BonusFragment; it is cleared at the end of the test.
        app().showBonusList = true;
        logIn("alice@mail.example", "alicepass1");
        Main main = open(26).get();
        BonusFragment bonus = waitFor(main, BonusFragment.class);
        // At least 10 rows means the first page is in, and its first row carries the latest date.
        waitUntil(() -> bonus.items.size() >= 10);
        assertEquals("2024-02-16", bonus.items.get(0).payDate);
        assertEquals("18.75000000", text(bonus.rootView, R.id.tot_bs4));

        // Reaching the end of the list loads page 2; all 12 rows are in and the footer goes.
        bonus.listView.setSelection(bonus.listView.getCount() - 1);
        waitUntil(() -> bonus.items.size() == 12 && bonus.lastPage);
        // page is 2 after the second load, and with lastPage set there is no footer left to show.
        assertEquals(2, bonus.page);
        assertEquals("2023-12-01", bonus.items.get(11).payDate);
        assertEquals(0, bonus.listView.getFooterViewsCount());
        app().showBonusList = false;
    }

    @Test
    public void cumulativePvShowsTheBLegsOwnColumns() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(26).get();
        NujukListFragment nujuk = new NujukListFragment();
        // The fragment goes straight into the main container rather than being reached through a
        // position.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_mainContainer, nujuk).commitNow();
        waitUntil(() -> nujuk.items.size() == 3);
        View row = nujuk.listView.getAdapter().getView(1, null, nujuk.listView);
        assertEquals("450", text(row, R.id.p_pva_nujuk));
        assertEquals("380", text(row, R.id.p_pvb_nujuk));
        assertEquals("260", text(row, R.id.p_pvb_new));
        assertEquals("0", text(row, R.id.p_pvb));
        // The B leg's new column must not just repeat the A leg's value.
        assertTrue(!text(row, R.id.p_pvb_new).equals(text(row, R.id.p_pva_new)));

        // Left while its load still waits its turn: the load runs later without a crash.
        NujukListFragment left = new NujukListFragment();
        // left is added and removed before its held load runs, so the load answers while the
        // fragment is detached.
        loadsAfter(() -> {
            main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_mainContainer, left).commitNow();
            main.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        });
        // Even while detached, the fragment stores all three rows from the late answer.
        assertEquals(3, left.items.size());
    }
}
