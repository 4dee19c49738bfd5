/*
 * Drives the app's wallet screens end to end against the test server, one job per test. Each test
 * starts from freshly seeded server state and logs a member in through the app. It then opens Main
 * on a screen position and tab, fills the screen's fields, and reads the mailed verify number
 * where one is needed. After it answers the confirm alert, it checks both the list the app lands
 * on and the balance the server reports. The QR tests chain activities by hand: the seller's code
 * bitmap is decoded with ZXing and fed to the buyer's scanner as if a camera had read it.
 */
package co.fentelin;

import static co.fentelin.TestSupport.app;
import static co.fentelin.TestSupport.child;
import static co.fentelin.TestSupport.idle;
import static co.fentelin.TestSupport.logIn;
import static co.fentelin.TestSupport.message;
import static co.fentelin.TestSupport.open;
import static co.fentelin.TestSupport.pickDate;
import static co.fentelin.TestSupport.pickMember;
import static co.fentelin.TestSupport.press;
import static co.fentelin.TestSupport.text;
import static co.fentelin.TestSupport.waitFor;
import static co.fentelin.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The wallet jobs, one test each, through the app's own screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Before
    public void setUp() throws Exception {
        // Reseeding before every test keeps the starting balances that the assertions subtract
        // from, such as 0.25, independent of test order.
        TestSupport.resetServer();
    }

    // --- helpers shared with WalletRulesTest ------------------------------------------------------

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs what the click posted, so an alert or fragment change is in place when the
        // caller asserts.
        idle();
    }

    /** The last verify number the server mailed for purpose, once it is there. */
    static String code(String purpose) throws Exception {
        // A one-element array lets the polling lambda hand its result out.
        String[] code = new String[1];
        waitUntil(() -> {
            try {
                JSONArray out = TestSupport.outbox();
                // The whole outbox is scanned on each poll and the last matching entry wins, so
                // after a repeated request the newest number is used.
                for (int i = 0; i < out.length(); i++)
                    if (purpose.equals(out.getJSONObject(i).optString("purpose"))) code[0] = out.getJSONObject(i).getString("code");
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so a failed read ends the test
                // as an assertion error.
                throw new AssertionError(e);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** The session member's balance of a coin, as the wallet screens read it. */
    static double balance(String coinGubun) throws Exception {
        // The request runs under whichever member logged in last; the balance sits in the second
        // element of the returned array.
        return new JSONArray(GlobalUtil.httpPost("http://wallet.example/android/getMyCoinInfo.asp",
                "coin_gubun=" + coinGubun)).getJSONObject(1).getDouble("balance");
    }

    /** A coin's history list (coin "C" or "T", which the older screens start from) shown on main. */
    static CoinListFragment coinList(Main main, String coin) {
        // No tab shows this coin's list, so the fragment is built with its coin argument and put
        // straight into Main's container.
        CoinListFragment points = new CoinListFragment();
        Bundle args = new Bundle();
        args.putString("coin_gubun", coin);
        points.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_mainContainer, points).commit();
        waitUntil(() -> points.getView() != null);
        return points;
    }

    static CoinListFragment historyTab(Main main, int tab) {
        CoinTabsFragment history = waitFor(main, CoinTabsFragment.class);
        assertEquals(tab, history.viewPager.getCurrentItem());
        // The tab index picks the coin that list must carry: 0 is TW, 1 is COUPON, 2 is
        // APW_WITHDRAW.
        String coin = new String[]{"TW", "COUPON", "APW_WITHDRAW"}[tab];
        // The pager holds several lists, so the wanted one is told apart by its coin.
        CoinListFragment list = child(history, CoinListFragment.class, f -> coin.equals(f.coinGubun));
        // Waiting for loading to end makes items reflect the server's answer rather than an empty
        // list.
        waitUntil(() -> !list.loading);
        return list;
    }

    // --- jobs -------------------------------------------------------------------------------------

    @Test
    public void btcWithdrawalRefusesMoreThanTheBalanceThenPaysOutAndShowsTheWithdrawalTab() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(25, 0).get();
        WithdrawBtcFragment tab = child(waitFor(main, TabsFragment.class), WithdrawBtcFragment.class, f -> true);
        waitUntil(() -> tab.addressLoaded);
        assertEquals("0.25", text(tab.usableAmountView));

        // An amount of 1 is over the 0.25 usable, so the alert refuses it before any verify number
        // is asked for.
        tab.requestAmountEdit.setText("1");
        click(tab.rootView, R.id.btnRequest);
        assertEquals("잔액이 부족합니다.", message());
        press(DialogInterface.BUTTON_NEGATIVE);

        tab.requestAmountEdit.setText("0.05");
        tab.epinEdit.setText("2222");
        // The app has the server mail a verify number, and code waits for it under the withdrawal
        // purpose.
        click(tab.rootView, R.id.btn_request_verifyno);
        tab.verifyNoEdit.setText(code("withdrawal"));
        click(tab.rootView, R.id.btnRequest);
        assertEquals("BTC 출금신청을 하시겠습니까?", message());
        press(DialogInterface.BUTTON_POSITIVE);

        // A confirmed withdrawal lands Main on tab 2 of the history, whose first row is the new
        // payout; the balance drops from 0.25 to 0.2.
        CoinListFragment withdrawals = historyTab(main, 2);
        assertEquals("출금", withdrawals.items.get(0).kind);
        assertEquals(0.05, withdrawals.items.get(0).debitAmount, 1e-9);
        assertEquals(0.2, balance("CW"), 1e-9);
    }

    @Test
    public void btcTransferToAMemberPickedInTheSearchRaisesTheirBalance() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(25, 1).get();
        TransferBtcFragment tab = child(waitFor(main, TabsFragment.class), TransferBtcFragment.class, f -> true);
        waitUntil(() -> text(tab.usableAmountView).equals("0.25"));

        click(tab.rootView, R.id.btn_search_member);
        assertEquals("1002", pickMember(main, "bob").getStringExtra("d_no"));
        assertEquals("Bob Park", text(tab.transferIdInput));

        tab.requestAmountInput.setText("0.05");
        tab.epinInput.setText("2222");
        click(tab.rootView, R.id.btn_request_verifyno);
        String mailed = code("withdrawal");
        // a wrong verify number is refused and moves nothing
        tab.verifyNoInput.setText(mailed.equals("000000") ? "111111" : "000000");
        click(tab.rootView, R.id.btnRequest);
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> ("출금신청실패\n인증번호가 일치하지 않습니다.").equals(ShadowToast.getTextOfLatestToast()));
        // The refusal keeps the transfer screen up and leaves the 0.25 balance untouched.
        assertTrue(tab.isAdded());
        assertEquals(0.25, balance("CW"), 1e-9);

        tab.verifyNoInput.setText(mailed);
        click(tab.rootView, R.id.btnRequest);
        assertEquals("BTC 이체신청을 하시겠습니까?", message());
        press(DialogInterface.BUTTON_POSITIVE);

        CoinListFragment transfers = historyTab(main, 0);
        assertEquals("bob@mail.example", transfers.items.get(0).debitUid);
        assertEquals(0.2, balance("CW"), 1e-9);
        // A freshly opened dashboard shows the same 0.2 with eight decimals.
        TextView free = waitFor(open(-1).get(), DashboardFragment.class).getView().findViewById(R.id.tv_free_apn_balance);
        waitUntil(() -> text(free).equals("0.20000000"));
        logIn("bob@mail.example", "bobpass12");
        // The recipient ends at 0.06, so with the full 0.05 arriving their seeded balance was
        // 0.01.
        assertEquals(0.06, balance("CW"), 1e-9);
    }

    @Test
    public void salesConversionDebitsTheBalanceAndOpensTheConversionTab() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(25, 2).get();
        SalesAddFragment tab = child(waitFor(main, TabsFragment.class), SalesAddFragment.class, f -> true);
        waitUntil(() -> text(tab.usableAmountView).equals("0.25"));

        click(tab.root, R.id.btn_search_supportor_member);
        pickMember(main, "chris");
        // The supporter search fills supporterNo with the picked member's number.
        assertEquals("1003", tab.supporterNo);

        tab.requestAmountEdit.setText("0.1");
        tab.epinEdit.setText("2222");
        click(tab.root, R.id.btn_request_verifyno);
        // Sales conversion mails its verify number under its own purpose, not the withdrawal one.
        tab.verifyNoEdit.setText(code("add_sales"));
        click(tab.root, R.id.btnRequest);
        assertEquals("매출전환을 하시겠습니까?", message());
        press(DialogInterface.BUTTON_POSITIVE);

        // The conversion shows on tab 1, and moving 0.1 leaves 0.25 minus 0.1, that is 0.15.
        CoinListFragment conversions = historyTab(main, 1);
        assertEquals("매출전환", conversions.items.get(0).kind);
        assertEquals("chris@mail.example", conversions.items.get(0).debitUid);
        assertEquals(0.15, balance("CW"), 1e-9);
    }

    @Test
    public void coinHistoryListsADateRangeAndLoadsTheSecondPageOnScroll() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(24, 0).get();
        CoinListFragment list = historyTab(main, 0);

        list.startDateField.performClick();
        // Months are zero-based as in DatePicker, so 0 and 2 mean the first and third months.
        pickDate(main, 2024, 0, 1);
        list.endDateField.performClick();
        pickDate(main, 2024, 2, 31);
        assertEquals("2024-01-01", text(list.startDateField));
        assertEquals("2024-03-31", text(list.endDateField));
        click(list.rootView, R.id.btn_search);
        waitUntil(() -> !list.loading);
        assertEquals("2024-03-21", list.items.get(0).date);
        assertEquals("0.10000000", text(list.sumText1));
        // the end of the list in view loads the next page, the last one
        list.listView.setSelection(list.listView.getCount() - 1);
        // Bringing the last row into view makes the list request its next page; 14 rows with
        // lastPage set show that page 2 was the final one.
        waitUntil(() -> list.items.size() == 14 && !list.loading);
        assertTrue(list.lastPage);
        assertEquals(2, list.page);
        assertEquals("2024-01-03", list.items.get(13).date);
    }

    @Test
    public void olderWithdrawalScreenDebitsTheCoin() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(-1).get();
        // no history tab carries coin "C" and its button has no listener: its CoinListSearchClickListener opens the screen
        CoinListFragment points = coinList(main, "C");
        // The listener gets the button as its view, as a real click would pass it.
        points.clickListener.onClick(points.rootView.findViewById(R.id.btn_withdrawal));
        WithdrawFragment screen = waitFor(main, WithdrawFragment.class);
        waitUntil(() -> screen.balance == 50000L);
        assertEquals("Shinhan Bank / 110-222-333444 / Alice Lee", text(screen.accountText));

        // The input is regrouped with commas as it is typed, and the remaining balance shows
        // 50,000 minus 20,000.
        screen.amountInput.setText("20000");
        assertEquals("20,000", text(screen.amountInput));
        assertEquals("30,000", text(screen.balanceText));
        click(screen.view, R.id.btnRequest);
        assertEquals("출금신청을 하시겠습니까?", message());
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "정상적으로 출금신청이 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The server agrees: 30000 of the 50000 stay.
        assertEquals(30000, balance("C"), 0);
    }

    @Test
    public void olderTransferScreenFromTheHistoryButtonMovesPointsToThePickedMember() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(-1).get();
        CoinListFragment points = coinList(main, "T");
        click(points.rootView, R.id.btn_transfer);
        TransferFragment screen = waitFor(main, TransferFragment.class);
        // The usable 20000 must be loaded before the recipient is picked and the amount checked
        // against it.
        waitUntil(() -> screen.usableAmount == 20000L);

        click(screen.rootView, R.id.btn_member_search);
        pickMember(main, "bob");
        assertEquals("bob@mail.example Bob Park", text(screen.transferInfoField));
        screen.payAmountField.setText("10000");
        click(screen.rootView, R.id.btnRequest);
        assertEquals("이체신청을 하시겠습니까?", message());
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "정상적으로 이체신청이 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10000, balance("T"), 0);
        logIn("bob@mail.example", "bobpass12");
        // The sender keeps 10000 and the recipient reaches 10500, so they held 500 before the
        // 10000 arrived.
        assertEquals(10500, balance("T"), 0);
    }

    @Test
    public void storageListAndAMonthExtensionMovesTheExpiry() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(31, 0).get();
        StorageApnListFragment list = waitFor(main, StorageApnListFragment.class);
        waitUntil(() -> !list.loading);
        // The seeded storage holds two items; clicking the first opens its extension screen.
        assertEquals(2, list.apnItems.size());
        assertEquals("2024-01-10", list.apnItems.get(0).extdVal);

        list.listView.performItemClick(null, 0, 0);
        ApnExtendFragment extend = waitFor(main, ApnExtendFragment.class);
        assertEquals("5,000.00000000", text(extend.rootView, R.id.tv_storage_deposit_apn));
        // The month choices come from the server; four must be there before the third one, index
        // 2, is picked.
        waitUntil(() -> extend.months != null && extend.months.size() == 4);
        extend.monthSpinner.setSelection(2);
        click(extend.rootView, R.id.btn_ok);
        press(DialogInterface.BUTTON_POSITIVE);

        StorageApnListFragment again = waitFor(main, StorageApnListFragment.class);
        // After confirming, Main returns to the reloaded list, where the first item's expiry is a
        // year later and its month count reads 24.
        waitUntil(() -> !again.loading && again.apnItems.size() == 2);
        assertEquals("2025-01-10", again.apnItems.get(0).extdVal);
        assertEquals("24", again.apnItems.get(0).extdMm);
    }

    static String decode(Bitmap qr) throws Exception {
        int w = qr.getWidth(), h = qr.getHeight();
        // The bitmap's ARGB pixels feed ZXing's luminance source; HybridBinarizer turns them into
        // black and white, and QRCodeReader throws when it finds no code.
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** The seller's QR code for amount, as the buyer's camera would read it. */
    static String sellerCode(String amount) throws Exception {
        QRCodePayment seller = Robolectric.buildActivity(QRCodePayment.class).setup().get();
        seller.amountInput.setText(amount);
        // Pressing request starts the code display and finishes the seller screen; building that
        // display from the started intent renders the bitmap decoded here.
        click(seller.getWindow().getDecorView(), R.id.btnRequest);
        Intent shown = shadowOf(seller).getNextStartedActivity();
        assertTrue(seller.isFinishing());
        return decode(Robolectric.buildActivity(ViewQRCode.class, shown).setup().get().qrBitmap);
    }

    /** The buyer's scan of code, ending on the payment screen it opens. */
    static QRCodePaymentView scan(String code) {
        QRCode scanner = Robolectric.buildActivity(QRCode.class).setup().get();
        // The scanner starts the capture activity for a result as soon as it is created, and the
        // test answers with the code under the scan result key in place of a camera.
        ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(QRCodeCaptureActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(scanner).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        idle();
        // A readable code makes the scanner start the payment view, which is built here and waited
        // on until the buyer's balance shows.
        Intent pay = shadowOf(scanner).getNextStartedActivity();
        assertNotNull(pay);
        QRCodePaymentView view = Robolectric.buildActivity(QRCodePaymentView.class, pay).setup().get();
        waitUntil(() -> view.balanceView.getText().length() > 0);
        return view;
    }

    @Test
    public void qrPaymentFromTheSellersCodeMovesTheAmountToTheSeller() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        String code = sellerCode("15,000");
        // The code joins the seller's member number, name and amount with bars, and the comma
        // typed in the amount is gone.
        assertEquals("1001|Alice Lee|15000", code);

        logIn("root@mail.example", "rootpass1");
        QRCodePaymentView view = scan(code);
        assertEquals("800,000", text(view.balanceView));
        assertEquals("Alice Lee", text(view.sellerView));
        click(view.getWindow().getDecorView(), R.id.btnRequest);
        assertEquals("결제하시겠습니까?", message());
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> message() != null && message().contains("결제가 완료"));
        // The completion alert closes with its negative button, which also finishes the payment
        // view.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(view.isFinishing());
        // The buyer goes from 800,000 to 785,000 and the seller ends at 115,000, so the seller had
        // 100,000 before the 15,000 arrived.
        assertEquals(785000, balance("WC"), 0);
        logIn("alice@mail.example", "alicepass1");
        assertEquals(115000, balance("WC"), 0);
    }

    @Test
    public void qrPaymentWithTooLittleBalanceIsRefused() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        String code = sellerCode("15000");
        logIn("bob@mail.example", "bobpass12");
        QRCodePaymentView view = scan(code);
        click(view.getWindow().getDecorView(), R.id.btnRequest);
        assertEquals("잔액이 부족합니다.", message());
        press(DialogInterface.BUTTON_NEGATIVE);
        // With 2,000 against a 15,000 charge, the refusal keeps the payment view open and moves
        // nothing.
        assertFalse(view.isFinishing());
        assertEquals(2000, balance("WC"), 0);
    }

    @Test
    public void memberSearchReturnsThePickedMemberAndRefusesOneCharacter() {
        Intent intent = new Intent(app(), MemberSearch.class).putExtra("stype", "").putExtra("scope", "");
        MemberSearch search = Robolectric.buildActivity(MemberSearch.class, intent).setup().get();
        View root = search.getWindow().getDecorView();

        // A one-character word is refused by an alert, and the member list stays empty.
        search.searchEdit.setText("b");
        click(root, R.id.btn_search);
        assertEquals("검색어를 두글자 이상 입력해 주세요", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(search.members.isEmpty());

        search.searchEdit.setText("bob");
        click(root, R.id.btn_search);
        waitUntil(() -> search.members.size() == 1);
        ListView list = search.memberList;
        // The adapter renders row 0 so that its name and id fields can be read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bob Park", text(row, R.id.d_name_h));
        assertEquals("bob@mail.example", text(row, R.id.d_uid));
        // Picking the row returns RESULT_OK with the member's number, id and name as extras.
        list.performItemClick(row, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("1002", result.getStringExtra("d_no"));
        assertEquals("bob@mail.example", result.getStringExtra("d_uid"));
        assertEquals("Bob Park", result.getStringExtra("d_name_h"));
    }
}
