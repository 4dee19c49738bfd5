/*
 * Drives the profile tabs: reading basic info, changing coin addresses, password and e-PIN behind
 * mailed, phone-call and one-time-password checks, changing the phone, and registering an
 * authenticator key. Each test logs in, opens Main, gets a tab page through page, fills fields and
 * confirms the save, then reads the server's stored member record to see what changed. The codes
 * the app should receive come from the server's outbox, which mail scans; phoneCallCode fakes the
 * incoming call with phone-state broadcasts, and totp computes the current authenticator code from
 * a key. setUp resets the server and grants the phone-state permission.
 */
package co.fentelin;

import static co.fentelin.TestSupport.app;
import static co.fentelin.TestSupport.frame;
import static co.fentelin.TestSupport.logIn;
import static co.fentelin.TestSupport.message;
import static co.fentelin.TestSupport.open;
import static co.fentelin.TestSupport.str;
import static co.fentelin.TestSupport.text;
import static co.fentelin.TestSupport.touchUp;
import static co.fentelin.TestSupport.waitFor;
import static co.fentelin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Profile: basic info, coin addresses, password and e-PIN changes, phone change, Google OTP registration. */
@RunWith(RobolectricTestRunner.class)
public class OfficeProfileTest {
    /**
     * Base URL of the pages and JSON endpoints that the tests call directly.
     */
    static final String SERVICE = "http://service.example/android/";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetServer();
        // Granted before any screen opens, so the phone-call check can run.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    static MemberInfoFragment page(Main main, int gubun) {
        // Waits until the tab's page for index gubun exists, has its view and holds a non-empty
        // authKey, so the clicks made next reach a ready page.
        ProfileTabsFragment tabs = waitFor(main, ProfileTabsFragment.class);
        waitUntil(() -> tabs.pageFragments.get(gubun) != null && tabs.pageFragments.get(gubun).getView() != null
                && !tabs.pageFragments.get(gubun).authKey.isEmpty());
        return tabs.pageFragments.get(gubun);
    }

    static JSONObject memberInfo() throws Exception {
        // Path into the reply: the first array element, the second entry of its resultset, then
        // the first row of that entry's datalist.
        return new JSONArray(GlobalUtil.httpPost(SERVICE + "getMemberInfo.asp", "")).getJSONObject(0)
                .getJSONArray("resultset").getJSONObject(1).getJSONArray("datalist").getJSONObject(0);
    }

    static int sent() throws Exception {
        // The number of outbox entries so far; taken before a request so that mail looks only at
        // newer entries.
        return TestSupport.outbox().length();
    }

    /** The first outbox entry of that kind and purpose from index `after` on (waits for it). */
    static JSONObject mail(String kind, String purpose, int after) throws Exception {
        // One slot, so the lambda can hand the match out.
        JSONObject[] found = new JSONObject[1];
        waitUntil(() -> {
            try {
                JSONArray box = TestSupport.outbox();
                // Scans from index after and stops at the first match.
                for (int i = after; i < box.length() && found[0] == null; i++) {
                    JSONObject o = box.getJSONObject(i);
                    // optString gives an empty string for a missing purpose, so such entries never
                    // match a non-empty purpose.
                    if (o.getString("kind").equals(kind) && purpose.equals(o.optString("purpose"))) found[0] = o;
                }
                return found[0] != null;
            } catch (Exception e) {
                // A failed outbox read counts as not found yet, so the waiting goes on.
                return false;
            }
        });
        return found[0];
    }

    static void set(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    static void confirmSave() {
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Fails unless the newest dialog is the save confirmation, which catches a validation
        // alert shown in its place.
        assertEquals(str(R.string.msg_common_issave), shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void waitToast(int id) {
        // Waits until the latest toast equals the given string resource.
        waitUntil(() -> str(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Requests the phone-call code, lets the call ring with the server's caller number, and confirms it. */
    static void phoneCallCode(ActivityController<Main> main, MemberInfoFragment f, String purpose, boolean right) throws Exception {
        // Counting first ties the call entry found below to this request.
        int before = sent();
        f.authLayout.motcButton.performClick();
        JSONObject call = mail("call", purpose, before);
        // The call goes to the member's stored number.
        assertEquals("01020000002", call.getString("to"));
        String confirm = str(R.string.btn_common_requestverifyno_confirm);
        waitUntil(() -> confirm.equals(f.authLayout.motcButton.getText().toString())); // the app holds the seqNum
        // IDLE first, then RINGING with the number the server called from, as a fresh incoming
        // call would report it.
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, call.getString("caller")));
        // Lets the app's receivers handle both broadcasts.
        frame();
        main.pause().resume(); // back from the call: the code is filled in from the caller number
        assertEquals(call.getString("code"), f.authLayout.getMotcNumber());
        // (code + 1) % 10000 gives a different code: 4321 becomes 4322, and 9999 becomes 0.
        if (!right) f.authLayout.setMotcNumber(String.valueOf((Integer.parseInt(call.getString("code")) + 1) % 10000));
        // The same button now confirms the code that is filled in.
        f.authLayout.motcButton.performClick();
        // The toast tells which result the app reached.
        waitToast(right ? R.string.msg_common_motc_auth_success : R.string.msg_motc_auth_fail);
    }

    static String totp(String base32) throws Exception {
        long bits = 0;
        int n = 0;
        // Each base32 character carries 5 bits, so 32 characters make 160 bits, a 20-byte key.
        ByteBuffer key = ByteBuffer.allocate(base32.length() * 5 / 8);
        for (char c : base32.toCharArray()) {
            // Appends the character's 5-bit value; once 8 or more bits wait, the top 8 go out as
            // one byte. Values 1 then 2 give bits 34 over 10 bits, so byte 8 is written and 2 bits
            // stay.
            bits = (bits << 5) | "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(c);
            if ((n += 5) >= 8) key.put((byte) (bits >> (n -= 8)));
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.array(), "HmacSHA1"));
        // The message is the 30-second time step as an 8-byte big-endian number; 90000 ms gives
        // step 3.
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array());
        // The low 4 bits of the last of the 20 SHA-1 bytes pick an offset from 0 to 15, so the 4
        // bytes read from there stay inside the hash.
        int off = h[19] & 15;
        // Clears the sign bit, keeps the last six decimal digits and pads with zeros: 1234567
        // gives 234567, and 42 gives 000042.
        return String.format("%06d", (ByteBuffer.wrap(h, off, 4).getInt() & 0x7fffffff) % 1000000);
    }

    /** Waits until the tasks started so far have posted back: AsyncTask.execute runs them one after another. */
    static void settle() {
        // An array, so the anonymous task can set the flag.
        boolean[] done = {false};
        new AsyncTask<Object, Object, Object>() {
            @Override protected Object doInBackground(Object... none) { return null; }
            @Override protected void onPostExecute(Object none) { done[0] = true; }
        }.execute();
        // Returns once the marker task's onPostExecute has run on the main thread.
        waitUntil(() -> done[0]);
    }

    // --- jobs ---------------------------------------------------------------------------------

    @Test
    public void basicInfoShowsTheMember() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(21).get();
        View v = page(main, 0).getView();
        // The user ID arriving means the page has its data.
        waitUntil(() -> text(v, R.id.tv_userid).equals("alice@mail.example"));
        assertEquals("Alice Lee", text(v, R.id.tv_name));
        assertEquals("Seoul Center", text(v, R.id.tv_center));
        // Only the start is checked, since more may follow the number.
        assertTrue(text(v, R.id.hp).startsWith("82-010-2000-0002"));
        assertEquals("2021-03-04", text(v, R.id.tv_joindate));
        assertEquals("Root Kim", text(v, R.id.tv_pname));
        // The member has no authenticator registered at the start.
        assertEquals(str(R.string.txt_auth_name_gotp_status_no), text(v, R.id.tv_gotp_status));
        // This page is read-only, so it has no OK button.
        assertEquals(View.GONE, v.findViewById(R.id.btn_ok).getVisibility());
    }

    @Test
    public void coinAddressChangeWithMailedCodeAndPhoneCallCode() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        ActivityController<Main> main = open(21);
        // Page 1 holds the coin addresses.
        MemberInfoFragment f = page(main.get(), 1);
        View v = f.getView();
        waitUntil(() -> text(v, R.id.bitcoin_address_out).equals("1AliceOutAddr"));
        assertEquals("1AliceInAddr", text(v, R.id.tv_bitcoin_address_in));
        // Requests the mailed code; mail then waits for it in the outbox from index 0.
        v.findViewById(R.id.btn_request_verifyno).performClick();
        set(v, R.id.edt_verify_no, mail("verifyno", "profile_apnaddr", 0).getString("code"));
        set(v, R.id.bitcoin_address_out, "1AliceNewOut");
        set(v, R.id.wacoin_out_address, "WAliceNewOut");
        // The phone-call check has to pass as well before the save.
        phoneCallCode(main, f, "profile_apnaddr", true);
        v.findViewById(R.id.btn_ok).performClick();
        confirmSave();
        waitToast(R.string.msg_common_saveok);
        // The server's record now holds both new addresses.
        assertEquals("1AliceNewOut", memberInfo().getString("d_bitcoin"));
        assertEquals("WAliceNewOut", memberInfo().getString("d_coin_address_out"));
    }

    @Test
    public void passwordChangeWithPhoneCallCode() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        ActivityController<Main> main = open(21);
        // Page 2 changes the password.
        MemberInfoFragment f = page(main.get(), 2);
        View v = f.getView();
        set(v, R.id.passwd, "alicepass1");
        set(v, R.id.newpasswd, "alicenew22");
        set(v, R.id.re_newpasswd, "alicenew22");
        phoneCallCode(main, f, "change_password", true);
        v.findViewById(R.id.btn_ok).performClick();
        confirmSave();
        waitToast(R.string.msg_common_saveok);
        // A successful save clears the current-password field.
        assertEquals("", text(v, R.id.passwd));
        // Logging in with the new password shows that the server took it.
        logIn("alice@mail.example", "alicenew22");
    }

    @Test
    public void epinChangeWithGoogleOtpRefusesAWrongCode() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        // Registers a fresh authenticator key for this session and keeps it to compute codes.
        String key = new JSONObject(GlobalUtil.httpPost(SERVICE + "gotp_regist_process.asp", "")).getString("appKey");
        Main main = open(21).get();
        MemberInfoFragment f = page(main, 3);
        View v = f.getView();
        // The second tab of the auth panel is the one-time-password tab; it appears only after
        // loading, so the test waits for it.
        View gotpTab = f.authLayout.tabHost.getTabWidget().getChildTabViewAt(1);
        waitUntil(() -> gotpTab.getVisibility() == View.VISIBLE);
        gotpTab.performClick();
        set(v, R.id.epin, "2222");
        set(v, R.id.newepin, "246810");
        set(v, R.id.re_newepin, "246810");

        // A wrong code: the server refuses it and the save asks for the OTP check.
        String code = totp(key);
        set(v, R.id.edt_gotp_no, String.format("%06d", (Integer.parseInt(code) + 500000) % 1000000));
        // Adding 500000 mod 1000000 always gives a different six-digit code, so the check fails;
        // settle waits for the check's task.
        v.findViewById(R.id.btn_request_gotp).performClick();
        settle();
        assertFalse(f.authLayout.gotpAuth.isAuthorized());
        // Saving without a passed check shows the validation message instead of the confirmation.
        v.findViewById(R.id.btn_ok).performClick();
        assertEquals(str(R.string.msg_validate_gotp_auth_no), message());

        // The right code, here one that begins with 0 (a new key until it does), goes as typed.
        String zeroCode;
        // Registers new keys until the current code starts with 0, about one key in ten, to show
        // that the leading zero survives as typed.
        do {
            key = new JSONObject(GlobalUtil.httpPost(SERVICE + "gotp_regist_process.asp", "")).getString("appKey");
        } while (!(zeroCode = totp(key)).startsWith("0"));
        set(v, R.id.edt_gotp_no, zeroCode);
        v.findViewById(R.id.btn_request_gotp).performClick();
        waitToast(R.string.msg_common_gotp_auth_success);
        v.findViewById(R.id.btn_ok).performClick();
        confirmSave();
        waitToast(R.string.msg_common_saveok);
        // Sending the old e-PIN 2222 now fails, which shows the new e-PIN replaced it.
        String old = new JSONArray(GlobalUtil.httpPost(SERVICE + "MemberInfoUpdate.asp", "gubun=3&epin=2222"))
                .getJSONObject(0).getString("resmsg");
        assertEquals("The current e-PIN is wrong.", old);
    }

    @Test
    public void wrongMailedOrPhoneCodesChangeNothing() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        ActivityController<Main> main = open(21);
        MemberInfoFragment f = page(main.get(), 1);
        View v = f.getView();
        // A wrong phone code leaves the call check unverified.
        phoneCallCode(main, f, "profile_apnaddr", false);
        assertFalse(f.authLayout.motcAuth.isVerified());

        // reset clears the auth panel, so the next call check starts over.
        f.authLayout.reset();
        v.findViewById(R.id.btn_request_verifyno).performClick();
        // Adding 1 mod 1000000 makes the mailed code wrong: 123456 becomes 123457.
        String mailed = mail("verifyno", "profile_apnaddr", 0).getString("code");
        set(v, R.id.edt_verify_no, String.valueOf((Integer.parseInt(mailed) + 1) % 1000000));
        set(v, R.id.bitcoin_address_out, "1Stolen");
        // The phone check passes this time, so the mailed code is the only wrong one.
        phoneCallCode(main, f, "profile_apnaddr", true);
        v.findViewById(R.id.btn_ok).performClick();
        confirmSave();
        // The server's refusal message ends up in resultMessage.
        waitUntil(() -> "The e-mail verify number is wrong.".equals(f.resultMessage));
        assertEquals(str(R.string.msg_common_resultfail),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The stored address is unchanged.
        assertEquals("1AliceOutAddr", memberInfo().getString("d_bitcoin"));
    }

    @Test
    public void phoneChangeWithMailedCode() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(21).get();
        View basic = page(main, 0).getView();
        waitUntil(() -> !text(basic, R.id.hp).isEmpty());
        // Touching the phone number on basic info opens the phone editor.
        touchUp(basic.findViewById(R.id.hp));
        PhoneEditFragment phone = waitFor(main, PhoneEditFragment.class);
        View v = phone.getView();
        // The editor starts out with the current number.
        waitUntil(() -> text(v, R.id.hp).equals("82-010-2000-0002"));
        // A phone change uses the mailed code with purpose profile.
        v.findViewById(R.id.btn_request_verifyno).performClick();
        set(v, R.id.edt_verify_no, mail("verifyno", "profile", 0).getString("code"));
        set(v, R.id.hp, "82-010-2999-0002");
        v.findViewById(R.id.btn_ok).performClick();
        confirmSave();
        waitToast(R.string.msg_common_saveok);
        // After the save the app goes back to the profile tabs.
        waitFor(main, ProfileTabsFragment.class);
        assertEquals("82-010-2999-0002", memberInfo().getString("d_hp"));
    }

    @Test
    public void googleOtpRegistrationHandsTheKeyToTheAuthenticator() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(21).get();
        View basic = page(main, 0).getView();
        // Touching the status opens registration.
        touchUp(basic.findViewById(R.id.tv_gotp_status));
        GotpRegistFragment regist = waitFor(main, GotpRegistFragment.class);
        View v = regist.getView();
        // The register button is shown once the page knows no key is registered.
        waitUntil(() -> v.findViewById(R.id.btn_regist).getVisibility() == View.VISIBLE);
        v.findViewById(R.id.btn_regist).performClick();
        // The key shown is 32 base32 characters.
        waitUntil(() -> text(v, R.id.gotp_key).length() == 32);
        String key = text(v, R.id.gotp_key);
        assertEquals(View.GONE, v.findViewById(R.id.btn_regist).getVisibility());
        // The server marks the member as registered.
        assertEquals(1, memberInfo().getInt("d_gotp_status"));

        v.findViewById(R.id.btn_ok).performClick();
        // OK hands the key to an authenticator app as an otpauth URI, with the key as its secret.
        assertEquals("otpauth://totp/demowallet?secret=" + key, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
