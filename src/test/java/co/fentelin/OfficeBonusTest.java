package co.fentelin;

import static co.fentelin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Bonus reports: summary and detail, paged bonus history, the cumulative PV list. */
@RunWith(RobolectricTestRunner.class)
public class OfficeBonusTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetServer();
    }

    // --- helpers shared by the Office tests ---------------------------------------------------

    static GlobalUtil app() {
        return (GlobalUtil) RuntimeEnvironment.getApplication();
    }

    static ActivityController<Main> open(String id, String password, int position) {
        assertEquals("0000", app().login(id, password, "N")[0]);
        Intent intent = new Intent(app(), Main.class).putExtra("fragment_pos", position).putExtra("req_loc", "");
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static <T extends Fragment> T shown(Main main, Class<T> type) {
        waitUntil(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragment_mainContainer))
                && main.getSupportFragmentManager().findFragmentById(R.id.fragment_mainContainer).getView() != null);
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.fragment_mainContainer));
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type, int index) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            Object[] all = parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).toArray();
            found[0] = all.length > index ? all[index] : null;
            return found[0] != null && ((Fragment) found[0]).getView() != null;
        });
        return type.cast(found[0]);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets the clock run one frame, so views lay out (and lists report their scroll). */
    static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /** Taps a date field and answers its DateWidget with the date, as the picker does. */
    static void pickDate(Main main, View field, String date) {
        field.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DateWidget.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("date", date));
    }

    // --- jobs ---------------------------------------------------------------------------------

    @Test
    public void bonusSummaryForARangeAndItsDetailList() {
        Main main = open("alice@mail.example", "alicepass1", 26).get();
        SudangSummaryFragment summary = child(shown(main, SudangTabsFragment.class), SudangSummaryFragment.class, 0);
        View v = summary.getView();
        pickDate(main, v.findViewById(R.id.sdate), "2023-12-01");
        pickDate(main, v.findViewById(R.id.edate), "2023-12-31");
        v.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> text(v, R.id.item1).equals("50.00000000"));
        assertEquals("15.00000000", text(v, R.id.item2));
        assertEquals("6.00000000", text(v, R.id.item5));
        assertEquals("83.25000000", text(v, R.id.itemHap));

        v.findViewById(R.id.btn_sudang_detail).performClick();
        SudangDetailFragment detail = shown(main, SudangDetailFragment.class);
        waitUntil(() -> detail.listView != null && detail.listView.getAdapter().getCount() == 5);
        assertEquals("2023-12-01", detail.listView.getAdapter().getItem(0));
        View row = detail.listView.getAdapter().getView(1, null, detail.listView);
        assertEquals("12.00000000", text(row, R.id.ms_bs1));
        assertEquals(View.GONE, row.findViewById(R.id.ms_bs2_area).getVisibility());
        assertEquals("16.50000000", text(row, R.id.ms_hap));

        // A range that holds nothing: zero totals, and the detail list says so.
        main.onBackPressed();
        SudangSummaryFragment again = child(shown(main, SudangTabsFragment.class), SudangSummaryFragment.class, 0);
        View w = again.getView();
        pickDate(main, w.findViewById(R.id.sdate), "2025-01-01");
        pickDate(main, w.findViewById(R.id.edate), "2025-01-31");
        w.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> text(w, R.id.itemHap).equals("0.00000000"));
        w.findViewById(R.id.btn_sudang_detail).performClick();
        SudangDetailFragment empty = shown(main, SudangDetailFragment.class);
        waitUntil(() -> empty.getView().findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, empty.items.size());
    }

    @Test
    public void bonusHistoryLoadsPageByPage() {
        app().useAlternateMenu7 = true;
        Main main = open("alice@mail.example", "alicepass1", 26).get();
        BonusFragment bonus = shown(main, BonusFragment.class);
        waitUntil(() -> bonus.items.size() >= 10);
        assertEquals("2024-02-16", bonus.items.get(0).payDate);
        assertEquals("18.75000000", text(bonus.rootView, R.id.tot_bs4));

        // Reaching the end of the list loads page 2; all 12 rows are in and the footer goes.
        bonus.listView.setSelection(bonus.listView.getCount() - 1);
        waitUntil(() -> bonus.items.size() == 12 && bonus.hasMore);
        assertEquals(2, bonus.page);
        assertEquals("2023-12-01", bonus.items.get(11).payDate);
        assertEquals(0, bonus.listView.getFooterViewsCount());
        app().useAlternateMenu7 = false;
    }

    @Test
    public void cumulativePvShowsTheBLegsOwnColumns() {
        Main main = open("alice@mail.example", "alicepass1", 26).get();
        NujukListFragment nujuk = new NujukListFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_mainContainer, nujuk).commitNow();
        waitUntil(() -> nujuk.items.size() == 3);
        View row = nujuk.listView.getAdapter().getView(1, null, nujuk.listView);
        assertEquals("450", text(row, R.id.p_pva_nujuk));
        assertEquals("380", text(row, R.id.p_pvb_nujuk));
        assertEquals("260", text(row, R.id.p_pvb_new));
        assertEquals("0", text(row, R.id.p_pvb));
        assertTrue(!text(row, R.id.p_pvb_new).equals(text(row, R.id.p_pva_new)));
    }
}
