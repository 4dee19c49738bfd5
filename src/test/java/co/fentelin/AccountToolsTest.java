/*
 * Exercises the smaller account tools under Robolectric: the two terms pages, the signature pad
 * and its upload, address search with paging and a detail entry, the date picker's result, push
 * notifications, and storing the number of an incoming call. Each test builds the activity,
 * service or broadcast under test, drives it through its views or intents, and reads the outcome
 * from the result intent, shared preferences, shadows or what the server holds.
 */
package co.fentelin;

import static co.fentelin.TestSupport.app;
import static co.fentelin.TestSupport.dialog;
import static co.fentelin.TestSupport.get;
import static co.fentelin.TestSupport.idle;
import static co.fentelin.TestSupport.message;
import static co.fentelin.TestSupport.prefs;
import static co.fentelin.TestSupport.text;
import static co.fentelin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Account jobs: terms pages, signature, address search, date picker, push and the incoming-call number. */
@RunWith(RobolectricTestRunner.class)
public class AccountToolsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so the uploads list and server data start out the same.
        TestSupport.resetServer();
    }

    // --- terms ----------------------------------------------------------------------------------

    private static void assertTermsPage(Activity a, String url, String title) throws Exception {
        // Both terms screens use a WebView with id wv, so one helper checks either of them.
        WebView wv = a.findViewById(R.id.wv);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        // The title text is read from the page the server serves, not from the WebView.
        assertTrue(get(url).contains(title));
        String link = "http://portal.example/android/privacy_agreement.asp";
        // Returning true means the client handled the link itself by loading it into the same
        // WebView, as the next check shows, rather than leaving the app.
        assertTrue(wv.getWebViewClient().shouldOverrideUrlLoading(wv, link));
        assertEquals(link, shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void termsPagesLoadAndKeepLinksInside() throws Exception {
        assertTermsPage(Robolectric.buildActivity(Agreement.class).setup().get(),
                "http://service.example/android/agreement.asp", "Member code of ethics");
        assertTermsPage(Robolectric.buildActivity(PrivacyAgreement.class).setup().get(),
                "http://portal.example/android/privacy_agreement.asp", "Privacy policy");
    }

    // --- signature ------------------------------------------------------------------------------

    private static void stroke(DrawView v, float x0, float x1) {
        // One stroke is a down and two moves sharing a down time, e.g. x 10, 35, 60 at y 10, 30,
        // 50: three events and, as the test checks, three points.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 30, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, 50, 0));
    }

    @Test
    public void aDrawnSignatureIsUploadedAndTheServerHoldsIt() throws Exception {
        Sign sign = Robolectric.buildActivity(Sign.class).setup().get();
        idle();
        DrawView view = sign.findViewById(R.id.signView);
        // One stroke adds three points; reset must empty them before the real signature is drawn.
        stroke(view, 10, 60);
        assertEquals(3, view.points.size());
        sign.findViewById(R.id.view_reset).performClick();
        assertEquals(0, view.points.size());
        stroke(view, 20, 90);
        sign.findViewById(R.id.view_save).performClick();
        // The upload runs asynchronously, so the test waits for the toast before checking its
        // text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("전송성공", ShadowToast.getTextOfLatestToast());
        assertTrue(sign.isFinishing());
        // The server's uploads list shows exactly one file, sent in the form field file_name as
        // PNG.
        JSONArray held = new JSONArray(get("http://pay-server.example/__uploads"));
        assertEquals(1, held.length());
        JSONObject file = held.getJSONObject(0);
        assertEquals("file_name", file.getString("name"));
        assertTrue(file.getBoolean("png"));
        // The file was written to the app's files directory before upload.
        assertTrue(file.getString("filename").startsWith(sign.getFilesDir().getPath()));
    }

    // --- address search -------------------------------------------------------------------------

    @Test
    public void anAddressIsFoundASecondPageLoadsAndThePickedOneComesBack() {
        AddressMain a = Robolectric.buildActivity(AddressMain.class).setup().get();
        // a one-page search first: the next search still pages on
        a.searchEdit.setText("세종대로");
        // Pressing done on the keyboard starts the search, the same as the search button.
        a.searchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> a.addressList.size() == 1 && !a.isLoading);
        a.searchEdit.setText("테헤란로");
        a.searchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The second keyword has 12 results but only the first page of 10 is loaded.
        waitUntil(() -> a.addressList.size() == 10 && !a.isLoading);
        assertEquals(12, a.totalCount.intValue());
        // Selecting position 9, the last loaded row, brings in the next page, giving all 12 and
        // the last-page flag.
        a.listView.setSelection(9);
        waitUntil(() -> a.addressList.size() == 12 && !a.isLoading);
        assertTrue(a.isLastPage);
        // Position 11 is the last result, only present after the second page loaded.
        a.listView.performItemClick(null, 11, 11);
        assertEquals("서울특별시 강남구 테헤란로 112", text(a.findViewById(R.id.detail_road_addr1)));
        a.detailAddressEdit.setText("5층");
        // Done on the detail field returns the result; addr2 joins the typed detail with the
        // parenthesised part shown.
        a.detailAddressEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent data = shadowOf(a).getResultIntent();
        assertEquals("06138", data.getStringExtra("post"));
        assertEquals("서울특별시 강남구 테헤란로 112", data.getStringExtra("addr1"));
        assertEquals("5층 (역삼동)", data.getStringExtra("addr2"));
    }

    @Test
    public void addressSearchNeedsAKeywordShowsNoDataAndNeedsADetail() {
        AddressMain a = Robolectric.buildActivity(AddressMain.class).setup().get();
        // An empty keyword is stopped with a message and no search request.
        a.findViewById(R.id.btn_search).performClick();
        assertEquals("검색어를 입력해 주세요", message());
        // The message is dismissed so the next search's dialogs are not confused with it.
        dialog().dismiss();
        a.searchEdit.setText("없는길");
        a.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> !a.isLoading);
        // With no results the list is hidden and the no_data view shown.
        assertEquals(View.GONE, a.listView.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
        a.searchEdit.setText("세종대로");
        a.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> a.addressList.size() == 1 && !a.isLoading);
        a.listView.performItemClick(null, 0, 0);
        // OK without a detail address is refused and the screen stays open.
        a.findViewById(R.id.btn_pop_ok).performClick();
        assertEquals("상세주소를 입력해 주세요", message());
        assertFalse(a.isFinishing());
    }

    // --- date picker ----------------------------------------------------------------------------

    private static DateWidget openDate() {
        // The month extra is zero-based like DatePicker's: 1 here opens the picker on February, as
        // the first check shows.
        Intent i = new Intent(app(), DateWidget.class).putExtra("year", 2024).putExtra("month", 1).putExtra("day", 5);
        return Robolectric.buildActivity(DateWidget.class, i).setup().get();
    }

    @Test
    public void aPickedDateComesBackAsDate() {
        DateWidget w = openDate();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, d.getDatePicker().getMonth());
        // Zero-based month 2 comes back as "03": the result adds one and pads to two digits,
        // giving "2024-03-09".
        d.updateDate(2024, 2, 9);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(w.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        assertEquals("2024-03-09", shadowOf(w).getResultIntent().getStringExtra("date"));
    }

    @Test
    public void aCancelledDateGivesNoResult() {
        DateWidget w = openDate();
        // Cancelling the dialog finishes the activity without any result intent.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(w.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(w).getResultCode());
        assertNull(shadowOf(w).getResultIntent());
    }

    // --- push -----------------------------------------------------------------------------------

    private static List<Notification> push(String gubun) {
        // The message goes out as a broadcast aimed at this package; the receiver's job is only to
        // start GcmIntentService.
        Intent msg = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName())
                .putExtra("message_type", "gcm").putExtra("contentTitle", "Notice").putExtra("tickerText", "New notice")
                .putExtra("message", "The office opens at 9.").putExtra("noti_gubun", gubun).putExtra("noti_idx", "17");
        app().sendBroadcast(msg);
        idle();
        // The started service is built from the captured intent and onHandleIntent called
        // directly, so the work runs on the test thread.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create().get();
        service.onHandleIntent(started);
        // Every notification posted so far is returned; each test starts with none.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushMessageShowsItsNotification() {
        // A NOTICE message posts one notification carrying its title, text and ticker.
        List<Notification> shown = push("NOTICE");
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Notice", shadowOf(n).getContentTitle().toString());
        assertEquals("The office opens at 9.", shadowOf(n).getContentText().toString());
        assertEquals("New notice", n.tickerText.toString());
        // Tapping opens Main on the board with the message's noti_idx as board_idx.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), tap.getComponent().getClassName());
        assertEquals("board", tap.getStringExtra("notitype"));
        assertEquals("17", tap.getStringExtra("board_idx"));
    }

    @Test
    public void pushIsSilentWhenTheAlarmIsOff() {
        // With the alarm preference "N" the message is handled but no notification is posted.
        prefs().edit().putString("alarm", "N").commit();
        assertTrue(push("EVENT").isEmpty());
    }

    // --- incoming call --------------------------------------------------------------------------

    private static void phoneState(String state, String number) {
        // Each state change is a broadcast with the state and number; idle lets the receiver run
        // before the test checks.
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        idle();
    }

    @Test
    public void anIncomingCallsNumberIsStored() {
        // Starting from idle makes the following ringing a new call.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // newer platforms send ringing twice, the first time without the number
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        // Only a ringing broadcast that carries a number stores it.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "0215884321");
        assertEquals("0215884321", prefs().getString("incomingCallNum", ""));
        // Going off-hook does not overwrite the stored number, even when a different number is
        // sent.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "0299999999");
        assertEquals("0215884321", prefs().getString("incomingCallNum", ""));
    }
}
