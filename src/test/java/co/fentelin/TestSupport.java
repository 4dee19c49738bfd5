package co.fentelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Shared test helpers: the replacement server's test paths, waiting for the app's background work, the app's screens. */
final class TestSupport {
    private TestSupport() {
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /** Seeds the server's state again from stubs/data.json and drops every session. */
    static void resetServer() throws Exception {
        get("http://server.example/__reset");
    }

    /** What the server "mailed" or "texted": [{to, kind, text, ...}]. */
    static JSONArray outbox() throws Exception {
        return new JSONArray(get("http://server.example/__outbox"));
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in time");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run one frame, so views lay out (and lists report their scroll). */
    static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    static GlobalUtil app() {
        return (GlobalUtil) RuntimeEnvironment.getApplication();
    }

    static String str(int id) {
        return app().getString(id);
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("appConfig", 0);
    }

    static void logIn(String id, String password) {
        assertEquals("0000", app().login(id, password, "N")[0]);
    }

    /** Main as Intro or Login starts it, on position (-1: without one, the dashboard). With a tab, Main
     *  starts on its dashboard and shows position with that "tab_index", as the app's own buttons do. */
    static ActivityController<Main> open(int position, int... tab) {
        Intent intent = new Intent(app(), Main.class);
        if (position >= 0 && tab.length == 0) intent.putExtra("fragment_pos", position).putExtra("req_loc", "");
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, intent).setup();
        idle();
        if (tab.length > 0) {
            Bundle args = new Bundle();
            args.putInt("tab_index", tab[0]);
            main.get().showFragmentWithArgs(position, args);
            idle();
        }
        return main;
    }

    /** The screen Main shows now. */
    static Fragment shown(Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_mainContainer);
    }

    static <T extends Fragment> T waitFor(Main main, Class<T> type) {
        waitUntil(() -> type.isInstance(shown(main)) && shown(main).getView() != null);
        return type.cast(shown(main));
    }

    /** The first of host's child fragments of that type that `which` picks, once its view is up. */
    static <T extends Fragment> T child(Fragment host, Class<T> type, Predicate<T> which) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            found[0] = host.getChildFragmentManager().getFragments().stream()
                    .filter(f -> type.isInstance(f) && which.test(type.cast(f))).findFirst().orElse(null);
            return found[0] != null && ((Fragment) found[0]).getView() != null;
        });
        return type.cast(found[0]);
    }

    /** The text of v (a TextView), or of v's view id when one is given. */
    static String text(View v, int... id) {
        return ((TextView) (id.length == 0 ? v : v.findViewById(id[0]))).getText().toString();
    }

    static void touchUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The alert showing now, other than a progress spinner. */
    static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && !(d instanceof ProgressDialog) ? d : null;
    }

    static String message() {
        return dialog() == null ? null : shadowOf(dialog()).getMessage().toString();
    }

    /** Presses a button of the alert showing; the alert hands the click on through the main looper. */
    static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** Answers the DateWidget the caller started with the given date, through its own date picker. */
    static void pickDate(Activity caller, int year, int month, int day) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(DateWidget.class.getName(), started.intent.getComponent().getClassName());
        DateWidget widget = Robolectric.buildActivity(DateWidget.class, started.intent).setup().get();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(caller).receiveResult(started.intent, shadowOf(widget).getResultCode(), shadowOf(widget).getResultIntent());
        idle();
    }

    /** Runs MemberSearch as the caller started it, searches word and picks the first member. */
    static Intent pickMember(Activity caller, String word) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MemberSearch.class.getName(), started.intent.getComponent().getClassName());
        MemberSearch search = Robolectric.buildActivity(MemberSearch.class, started.intent).setup().get();
        search.searchEdit.setText(word);
        search.findViewById(R.id.btn_search).performClick();
        idle();
        waitUntil(() -> !search.members.isEmpty());
        search.memberList.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        shadowOf(caller).receiveResult(started.intent, shadowOf(search).getResultCode(), result);
        idle();
        return result;
    }
}
