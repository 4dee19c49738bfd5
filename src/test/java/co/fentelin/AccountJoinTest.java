/*
 * Drives the account screens under Robolectric: finding a password or e-PIN from Login, and
 * joining as a member from Login through the identity check to a logged-in member. Each test
 * builds real activities, clicks their views and hands each started activity's result back to the
 * activity that asked for it. It waits for server answers that arrive asynchronously, then reads
 * the mail outbox and server endpoints to prove what was sent. The join helpers run in order:
 * openJoinForm reaches the filled form, pick sets a member from the search screen, and
 * fillAndSubmit mails, enters and confirms the verify number.
 */
package co.fentelin;

import static co.fentelin.TestSupport.app;
import static co.fentelin.TestSupport.dialog;
import static co.fentelin.TestSupport.logIn;
import static co.fentelin.TestSupport.message;
import static co.fentelin.TestSupport.open;
import static co.fentelin.TestSupport.outbox;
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

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import co.fentelin.jsbridge.DefaultJavascriptBridge;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Account jobs: find password / e-PIN and the member join from Login through the identity check. */
@RunWith(RobolectricTestRunner.class)
public class AccountJoinTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one starts from the same server data.
        TestSupport.resetServer();
        // Main.requestSeq is static and would outlive a test; clearing it lets the downline test's
        // check for "r1" prove that this run set it.
        Main.requestSeq = null;
    }

    private static Login login() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // click listeners are attached before the test touches them.
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    private static String post(String url, String body) throws Exception {
        // No status check is made: for an error status, getInputStream throws an IOException,
        // which fails the calling test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body is sent as raw UTF-8 form text; callers URL-encode any value that needs it,
            // as openJoinForm does for the name.
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    // --- find password / e-PIN -------------------------------------------------------------------

    private static FindPasswordFragment openFind(int button, String gubun) {
        // Both find buttons start FindPasswordActivity and differ only by the gubun extra: the
        // tests pass "1" for the password button and "2" for the e-PIN button.
        Login login = login();
        login.findViewById(button).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(gubun, intent.getStringExtra("gubun"));
        // The activity is built from the captured intent so its fragment sees the same gubun extra
        // that Login put there.
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
        return (FindPasswordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_mainContainer);
    }

    private static void submitFind(FindPasswordFragment f, String id, String name, String hp) {
        // All three fields are overwritten on each call, so a test can resubmit with a different
        // field left empty.
        f.idEdit.setText(id);
        f.nameEdit.setText(name);
        f.hpEdit.setText(hp);
        f.rootView.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void findPasswordSendsItAndReturnsToLogin() throws Exception {
        // Alice's ID, name and phone all match, so the server mails her password to her address.
        FindPasswordFragment f = openFind(R.id.btn_find_password, "1");
        submitFind(f, "alice@mail.example", "Alice Lee", "010-2000-0002");
        // The first dialog only asks for confirmation; the request goes out when its positive
        // button is pressed.
        assertEquals(str(R.string.msg_findpassword_submit), message());
        press(DialogInterface.BUTTON_POSITIVE);
        // The answer comes back asynchronously, so the test waits for the result dialog and the
        // success code "0000" together rather than checking once.
        waitUntil(() -> dialog() != null && f.resultCode.equals("0000"));
        JSONObject mail = outbox().getJSONObject(0);
        assertEquals("alice@mail.example", mail.getString("to"));
        assertTrue(mail.getString("text").contains("alicepass1"));
        // Pressing OK on the success dialog closes the find screen and starts Login again.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(f.getActivity().isFinishing());
        assertEquals(Login.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void findEpinWithAnUnknownIdShowsTheRefusalAndStays() throws Exception {
        // The e-PIN button is used here, with an ID that no member has.
        FindPasswordFragment f = openFind(R.id.btn_find_epin, "2");
        submitFind(f, "nobody@mail.example", "Alice Lee", "010-2000-0002");
        press(DialogInterface.BUTTON_POSITIVE);
        // Any non-empty result code means the server answered; the refusal text shown is the
        // server's own message.
        waitUntil(() -> dialog() != null && !f.resultCode.isEmpty());
        assertEquals("No member matches this ID, name and phone number.", message());
        press(DialogInterface.BUTTON_POSITIVE);
        // On a refusal, OK leaves the screen open so the user can correct the fields, and no mail
        // is sent.
        assertFalse(f.getActivity().isFinishing());
        assertEquals(0, outbox().length());
    }

    @Test
    public void findPasswordAnsweredByAnErrorPageClosesTheProgressAndSaysSo() {
        FindPasswordFragment f = openFind(R.id.btn_find_password, "1");
        // The task is driven directly so the test can feed it a body that is not the expected
        // reply without a real request.
        FindPasswordTask task = new FindPasswordTask(f);
        task.onPreExecute();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // An HTML error page cannot be read as a reply: the progress dialog still closes and the
        // common error text is shown instead.
        task.onPostExecute("<html><body><h1>500 Internal Server Error</h1></body></html>");
        assertFalse(progress.isShowing());
        assertEquals(str(R.string.msg_common_error), message());
    }

    @Test
    public void findPasswordNamesTheFirstEmptyField() {
        // Fields are checked in order ID, name, phone; each call leaves only one field empty, so
        // the message names that field.
        FindPasswordFragment f = openFind(R.id.btn_find_password, "1");
        submitFind(f, "", "Alice Lee", "010");
        assertEquals(str(R.string.msg_findpassword_validmissingid), message());
        submitFind(f, "a@b.c", "", "010");
        assertEquals(str(R.string.msg_findpassword_validmissingname), message());
        submitFind(f, "a@b.c", "Alice Lee", "");
        assertEquals(str(R.string.msg_findpassword_validmissinghp), message());
    }

    // --- member join -----------------------------------------------------------------------------

    /** Login's join button -> Main 27 -> PersonInfoAuth with the stand-in page's answer -> join form. */
    private static MemberJoinFragment openJoinForm(ActivityController<Main>[] holder) throws Exception {
        // The default name and middle phone digits are the ones the welcome message and form
        // checks of the join tests expect.
        return openJoinForm(holder, "New Kim", "5555");
    }

    private static MemberJoinFragment openJoinForm(ActivityController<Main>[] holder, String name, String phone)
            throws Exception {
        Login login = login();
        login.findViewById(R.id.btn_join).performClick();
        Intent toMain = shadowOf(login).getNextStartedActivity();
        // Position 27 is the one Login's join button asks Main to open.
        assertEquals(27, toMain.getIntExtra("fragment_pos", 0));
        // The controller goes back to the caller through holder so later steps can reach the same
        // Main instance.
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, toMain).setup();
        holder[0] = main;
        // Setting up Main at position 27 immediately starts the identity check for a result, with
        // request code 204.
        ShadowActivity.IntentForResult auth = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(PersonInfoAuth.class.getName(), auth.intent.getComponent().getClassName());
        assertEquals(204, auth.requestCode);

        PersonInfoAuth pia = Robolectric.buildActivity(PersonInfoAuth.class, auth.intent).setup().get();
        WebView wv = pia.findViewById(R.id.person_webview);
        // The identity details are posted to the URL the WebView loaded, the way the page's form
        // would; with phone "5555" the number becomes 010-5555-6666.
        String page = post(shadowOf(wv).getLastLoadedUrl(), "name=" + URLEncoder.encode(name, "UTF-8")
                + "&birthdate=19900101&gender=1&mobileno=010-" + phone + "-6666");
        // The reply page calls jsInvoke with one quoted JSON string; group 1 keeps the quotes and
        // escapes exactly as written in the page.
        Matcher m = Pattern.compile("jsInvoke\\((\".*\")\\)").matcher(page);
        assertTrue(page, m.find());
        // Robolectric runs no page script: hand the bridge what the page's script would.
        ((DefaultJavascriptBridge) shadowOf(wv).getJavascriptInterface("PersonAuthResult"))
                .jsInvoke(new JSONArray("[" + m.group(1) + "]").getString(0));
        assertTrue(pia.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pia).getResultCode());
        // Passing auth.intent back makes the result carry request code 204, so Main treats it as
        // the identity check's answer.
        shadowOf(main.get()).receiveResult(auth.intent, Activity.RESULT_OK, shadowOf(pia).getResultIntent());
        // A one-element array lets the waiting lambda store the fragment it finds.
        MemberJoinFragment[] form = new MemberJoinFragment[1];
        waitUntil(() -> {
            form[0] = shown(main.get()) instanceof MemberJoinFragment ? (MemberJoinFragment) shown(main.get()) : null;
            // The form counts as ready only when it is shown and both its center and nation lists
            // are loaded and non-empty.
            return form[0] != null && form[0].centerList != null && form[0].nationList != null
                    && !form[0].centerList.isEmpty() && !form[0].nationList.isEmpty();
        });
        assertEquals(name, text(form[0].nameField));
        // The middle part of the phone number comes from the identity check: 010-5555-6666 gives
        // "5555" in phonePart2.
        assertEquals(phone, text(form[0].phonePart2));
        return form[0];
    }

    /** The member search (another screen) hands back d_no, d_uid and d_name_h. */
    private static void pick(Main main, MemberJoinFragment f, int button, String no, String uid, String name) {
        // Both member-search buttons start MemberSearch for a result; the test skips that screen
        // and answers with the member's number, ID and name.
        f.rootView.findViewById(button).performClick();
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MemberSearch.class.getName(), search.intent.getComponent().getClassName());
        // Reusing search.intent keeps the request code, so Main routes the result to the button
        // that asked.
        shadowOf(main).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("d_no", no).putExtra("d_uid", uid).putExtra("d_name_h", name));
    }

    private static void fillAndSubmit(MemberJoinFragment f, String id) throws Exception {
        // The ID goes in both the ID and confirmation fields so the form's matching check passes.
        f.userIdField.setText(id);
        f.userIdConfirmField.setText(id);
        // The verify number is mailed to the address typed as ID; the test reads it from the
        // outbox instead of a mailbox.
        f.rootView.findViewById(R.id.btn_request_verifyno).performClick();
        waitUntil(() -> {
            // A failure to read the outbox inside the lambda counts as "not yet" so the wait
            // simply tries again.
            try {
                return outbox().length() > 0;
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject mail = outbox().getJSONObject(0);
        assertEquals(id, mail.getString("to"));
        f.verifyNoField.setText(mail.getString("code"));
        for (EditText e : new EditText[] {f.passwordField, f.passwordConfirmField}) e.setText("newpass1");
        for (EditText e : new EditText[] {f.pinField, f.pinConfirmField}) e.setText("654321");
        // The agreement box must be ticked before joining; the click toggles it, so calling this
        // helper twice on one form would untick it.
        f.rootView.findViewById(R.id.chk_agreement).performClick();
        f.rootView.findViewById(R.id.btn_join).performClick();
        // Joining first asks to save; the positive press sends the join request.
        assertEquals(str(R.string.msg_common_issave), message());
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void joinFromLoginThroughIdentityCheckMakesAMemberWhoIsLoggedIn() throws Exception {
        // A generic array cannot be created directly, hence the raw array and the unchecked
        // warning being suppressed.
        ActivityController<Main>[] main = new ActivityController[1];
        MemberJoinFragment f = openJoinForm(main);
        // Root is picked on the first search button and Bob on the second, so the new member is
        // joined under Bob.
        pick(main[0].get(), f, R.id.btn_pmember_search, "1000", "root@mail.example", "Root Kim");
        pick(main[0].get(), f, R.id.btn_smember_search, "1002", "bob@mail.example", "Bob Park");
        f.slineRadio1.performClick();
        // The agreement button only opens the terms screen; it does not tick the agreement box.
        f.rootView.findViewById(R.id.btn_agreement).performClick();
        assertEquals(Agreement.class.getName(), shadowOf(main[0].get()).getNextStartedActivity().getComponent().getClassName());
        fillAndSubmit(f, "new@mail.example");
        waitUntil(() -> dialog() != null);
        String welcome = message();
        // The welcome text starts with the joiner's name and, as the last check shows, ends with
        // the new member number.
        assertTrue(welcome, welcome.startsWith("Welcome, New Kim"));
        press(DialogInterface.BUTTON_POSITIVE);
        // After OK on the welcome dialog, the app logs the new member in asynchronously.
        waitUntil(app()::isLoggedIn);
        Intent[] last = new Intent[1];
        waitUntil(() -> {
            // The started-activity queue is drained on every poll and the last intent with
            // fragment_pos is kept, since other activities may be started around it.
            for (Intent i; (i = shadowOf(main[0].get()).getNextStartedActivity()) != null; ) {
                if (i.hasExtra("fragment_pos")) last[0] = i;
            }
            return last[0] != null;
        });
        assertEquals(Main.class.getName(), last[0].getComponent().getClassName());
        // Position 0 is the dashboard, so the joined member lands on Main's first screen.
        assertEquals(0, last[0].getIntExtra("fragment_pos", -1));
        // the chosen sponsor and line were sent: line 1 under bob is taken now
        assertEquals("1003", new JSONObject(post("http://members.example/android/chkOrgLineAB.asp", "s_no=1002&d_ab=1"))
                .getString("rescode"));
        // The number comes from the app after login, so message and session agree on who joined.
        assertTrue(welcome.endsWith(" " + app().memberNo + "."));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void joinWithATakenIdOrAnotherAddressesVerifyNumberIsRefused() throws Exception {
        ActivityController<Main>[] main = new ActivityController[1];
        MemberJoinFragment f = openJoinForm(main);
        pick(main[0].get(), f, R.id.btn_pmember_search, "1000", "root@mail.example", "Root Kim");
        pick(main[0].get(), f, R.id.btn_smember_search, "1002", "bob@mail.example", "Bob Park");
        f.slineRadio2.performClick();
        f.userIdField.setText("bob@mail.example");
        // The ID check runs when the ID field loses focus; calling the listener with false
        // triggers it without moving focus.
        f.userIdField.getOnFocusChangeListener().onFocusChange(f.userIdField, false);
        waitUntil(() -> dialog() != null);
        assertEquals("This ID is already in use.", message());
        press(DialogInterface.BUTTON_POSITIVE);
        // The taken ID still receives a verify number, but the join itself is refused with the
        // same message.
        fillAndSubmit(f, "bob@mail.example");
        waitUntil(() -> dialog() != null && message().equals("This ID is already in use."));
        press(DialogInterface.BUTTON_POSITIVE);
        // the verify number was mailed to bob's address: it does not admit another one
        f.userIdField.setText("fresh@mail.example");
        f.rootView.findViewById(R.id.btn_join).performClick();
        // This press answers the save confirmation, sending the join with the mismatched number.
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> dialog() != null && message().equals("The verify number is wrong."));
        // A refused join never logs anyone in.
        assertFalse(app().isLoggedIn());
        // bob keeps his account
        assertEquals("0000", new JSONObject(post("http://server.example/android/login_process.asp",
                "userid=bob@mail.example&passwd=bobpass12")).getString("rescode"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTakenLineIsRefusedAndUnchecked() throws Exception {
        ActivityController<Main>[] main = new ActivityController[1];
        MemberJoinFragment f = openJoinForm(main);
        pick(main[0].get(), f, R.id.btn_smember_search, "1000", "root@mail.example", "Root Kim");
        f.slineRadio1.performClick();
        // The radio is checked at once; the server's refusal arrives afterwards.
        assertTrue(f.slineRadio1.isChecked());
        waitUntil(() -> dialog() != null);
        assertEquals("Line 1 under this sponsor is already taken.", message());
        press(DialogInterface.BUTTON_POSITIVE);
        // After the refusal is acknowledged neither line is selected, so the user must choose
        // again.
        assertFalse(f.slineRadio1.isChecked() || f.slineRadio2.isChecked());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCancelledJoinStartsAgainAtTheIdentityCheck() throws Exception {
        ActivityController<Main>[] main = new ActivityController[1];
        // Cancel asks for confirmation; the positive press abandons the join.
        openJoinForm(main).rootView.findViewById(R.id.btn_cancel).performClick();
        assertEquals(str(R.string.msg_join_iscanceljoin), message());
        press(DialogInterface.BUTTON_POSITIVE);
        // A second pass from Login with different details must reach a fresh form showing the new
        // name and phone.
        openJoinForm(main, "Next Lee", "7777");
    }

    @Test
    public void theIdentityCheckRefusesAPhoneAlreadyUsed() throws Exception {
        PersonInfoAuth pia = Robolectric.buildActivity(PersonInfoAuth.class).setup().get();
        // The activity is fed the identity answer directly; a mobileno_dupcnt of 1 marks the phone
        // as already used by a member.
        pia.onInvoke("{\"mobileno_dupcnt\":1,\"name\":\"X\",\"birthdate\":\"19900101\",\"gender\":\"1\","
                + "\"mobileno\":\"01020000002\",\"reqseq\":\"r\"}");
        assertEquals(str(R.string.msg_join_validduphp), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pia.isFinishing());
        // The refused check finishes with RESULT_CANCELED and no result intent, so the caller gets
        // no identity data.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pia).getResultCode());
        assertNull(shadowOf(pia).getResultIntent());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReferrerFillsRecommenderAndSponsorAndIsUsedOnce() throws Exception {
        // A stored referrer of member 1000 must fill the form without any member search.
        prefs().edit().putString("referrer", "1000").commit();
        ActivityController<Main>[] main = new ActivityController[1];
        MemberJoinFragment f = openJoinForm(main);
        // The sponsor is not the referrer: the form waits for the server to name one, here member
        // 1002.
        waitUntil(() -> f.sponsorNo.equals("1002"));
        assertEquals("1000", f.parentNo);
        assertEquals("root@mail.example", text(f.parentIdField));
        // Visibility 8 is View.GONE: with the line chosen from the referrer, the line picker is
        // hidden.
        assertEquals(8, f.rootView.findViewById(R.id.sline_area).getVisibility());
        assertTrue(f.slineRadio1.isChecked());
        // The referrer is cleared as soon as it is used, so a later join starts without it.
        assertEquals("", prefs().getString("referrer", ""));
        fillAndSubmit(f, "ref@mail.example");
        waitUntil(() -> dialog() != null);
        assertTrue(message(), message().startsWith("Welcome, New Kim"));
        // the referred joiner went under the sponsor the server named, on the line the server named
        assertEquals("1003", new JSONObject(post("http://members.example/android/chkOrgLineAB.asp", "s_no=1002&d_ab=1"))
                .getString("rescode"));
    }

    /** The downline screen's join button, answered by the identity check with this birth date. */
    private static void joinFromDownline(Main main, View button, String birthdate) {
        button.performClick();
        ShadowActivity.IntentForResult auth = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PersonInfoAuth.class.getName(), auth.intent.getComponent().getClassName());
        // The identity result is handed back directly with gender "2" and the given birth date,
        // skipping the web page.
        shadowOf(main).receiveResult(auth.intent, Activity.RESULT_OK, new Intent().putExtra("name", "New Kim")
                .putExtra("birthdate", birthdate).putExtra("gender", "2").putExtra("mobileno", "01055556666")
                .putExtra("reqseq", "r1"));
    }

    @Test
    public void theDownlineJoinButtonChecksTheAgeBeforeTheJoinForm() {
        // The downline screen needs a logged-in member; Main position 22 shows
        // JoinMemberListFragment.
        logIn("root@mail.example", "rootpass1");
        Main main = open(22).get();
        JoinMemberListFragment list = waitFor(main, JoinMemberListFragment.class);
        View button = list.rootView.findViewById(R.id.btn_join_member);
        // A 2010 birth date is refused before any join form is shown, and the list stays on
        // screen.
        joinFromDownline(main, button, "20100101");
        assertEquals(str(R.string.msg_validmissing_date), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown(main) == list);
        joinFromDownline(main, button, "19900101");
        MemberJoinFragment form = waitFor(main, MemberJoinFragment.class);
        assertEquals("New Kim", text(form.nameField));
        // Gender "2" from the identity check selects the female radio.
        assertTrue(form.femaleRadio.isChecked());
        // The identity check's reqseq is kept in the static Main.requestSeq for the join that
        // follows.
        assertEquals("r1", Main.requestSeq);
    }
}
