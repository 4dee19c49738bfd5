/*
 * Robolectric tests of the wallet screens' input and answer rules. Each test logs in through
 * TestSupport, opens a screen, waits with waitUntil or waitFor for its asynchronous loading, and
 * reads the alert it raises through message(). The alert is then dismissed with press or cancel
 * before the next step, because message() reads the dialog currently showing. Some cases skip the
 * network and call a task's result step directly (onPostExecute, showResult) with an empty or
 * non-JSON answer, then check the common error toast. ShadowToast is reset before each such answer
 * so the toast checked is that answer's own.
 */
package co.fentelin;

import static co.fentelin.TestSupport.app;
import static co.fentelin.TestSupport.child;
import static co.fentelin.TestSupport.dialog;
import static co.fentelin.TestSupport.idle;
import static co.fentelin.TestSupport.logIn;
import static co.fentelin.TestSupport.message;
import static co.fentelin.TestSupport.open;
import static co.fentelin.TestSupport.press;
import static co.fentelin.TestSupport.str;
import static co.fentelin.TestSupport.text;
import static co.fentelin.TestSupport.waitFor;
import static co.fentelin.TestSupport.waitUntil;
import static co.fentelin.WalletJobsTest.balance;
import static co.fentelin.WalletJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The rules the wallet jobs rest on: amounts, addresses, search limits, QR contents, answers that cannot be read. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the server state resetServer sets up
        // rather than from what an earlier test left.
        TestSupport.resetServer();
    }

    @Test
    public void btcWithdrawalWithoutARegisteredAddressLeadsToTheCoinAddressTab() {
        logIn("bob@mail.example", "bobpass12");
        Main main = open(25, 0).get();
        WithdrawBtcFragment tab = child(waitFor(main, TabsFragment.class), WithdrawBtcFragment.class, f -> true);
        // The address lookup is asynchronous, so the alert is read only once the tab reports it
        // loaded.
        waitUntil(() -> tab.addressLoaded);
        assertTrue(message().startsWith("비트코인 출금주소가 등록되어 있지 않습니다."));
        // The negative button is the one that moves on here: the test expects the profile tabs to
        // open with tab_index 1.
        press(DialogInterface.BUTTON_NEGATIVE);
        ProfileTabsFragment profile = waitFor(main, ProfileTabsFragment.class);
        assertEquals(1, profile.getArguments().getInt("tab_index"));
    }

    @Test
    public void olderWithdrawalKeepsTheMinimumAndTheTenThousandUnit() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(-1).get();
        CoinListFragment points = WalletJobsTest.coinList(main, "C");
        // The withdrawal button's listener is called directly on the view found in the list's root
        // view.
        points.clickListener.onClick(points.rootView.findViewById(R.id.btn_withdrawal));
        WithdrawFragment screen = waitFor(main, WithdrawFragment.class);
        // Waiting for the balance of 50000 matters because the over-balance check below compares
        // against it.
        waitUntil(() -> screen.balance == 50000L);

        // 5000 is under the 10,000 minimum, and the first alert says so.
        screen.amountInput.setText("5000");
        click(screen.view, R.id.btnRequest);
        assertEquals("출금신청금액은 최소 10,000 이상 입력하셔야 합니다", message());
        press(DialogInterface.BUTTON_NEGATIVE);
        // 15000 passes the minimum but is not a multiple of 10,000 (15000 % 10000 = 5000), so the
        // unit alert shows instead.
        screen.amountInput.setText("15000");
        click(screen.view, R.id.btnRequest);
        assertEquals("10,000단위로만 출금신청이 가능합니다.", message());
        press(DialogInterface.BUTTON_NEGATIVE);
        // a typed point is no digit; three billion is past the int range and more than the balance
        screen.amountInput.setText("10000");
        // The appended point is dropped and the rest is shown with a thousands separator.
        screen.amountInput.append(".");
        assertEquals("10,000", text(screen.amountInput));
        // 3,000,000,000 exceeds Integer.MAX_VALUE (2,147,483,647), and the alert comes while
        // typing, with no request pressed.
        screen.amountInput.setText("3000000000");
        assertEquals("잔액이 부족합니다.", message());
        press(DialogInterface.BUTTON_NEGATIVE);
        // The balance is unchanged after the refused amounts; the delta of 0 makes this an exact
        // comparison.
        assertEquals(50000, balance("C"), 0);
    }

    @Test
    public void olderTransferTakesWholeAmountsPastTheIntRangeAndReportsAnAnswerItCannotRead() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(-1).get();
        CoinListFragment points = WalletJobsTest.coinList(main, "T");
        click(points.rootView, R.id.btn_transfer);
        TransferFragment screen = waitFor(main, TransferFragment.class);
        waitUntil(() -> screen.usableAmount == 20000L);

        // points are whole: a typed point is no digit of the amount
        screen.payAmountField.setText("10000");
        screen.payAmountField.append(".");
        assertEquals("10,000", text(screen.payAmountField));
        // three billion is more than the balance, while typing and again on request
        screen.payAmountField.setText("3000000000");
        assertEquals("잔액이 부족합니다.", message());
        // Cancelling the alert, rather than pressing a button, must not bring up another one, as
        // the null message after idle shows.
        dialog().cancel();
        idle();
        assertNull(message());
        // The same amount is refused again when the request is pressed.
        click(screen.rootView, R.id.btnRequest);
        assertEquals("잔액이 부족합니다.", message());
        press(DialogInterface.BUTTON_NEGATIVE);

        // an empty answer, or one that is no JSON, leaves the transfer's outcome unknown: the user is told
        ConfirmCoinRequestListener confirm = new ConfirmCoinRequestListener((CoinRequestClickListener) screen.clickListener, "10000");
        for (String answer : new String[]{"", "Service Unavailable"}) {
            ShadowToast.reset();
            new CoinRequestTask(confirm).onPostExecute(answer);
            assertEquals(str(R.string.msg_common_error), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void btcTabsTakeAnAmountThatIsNoNumberAsNoneAndTheTransferReportsAnAnswerItCannotRead() {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(25, 1).get();
        TabsFragment tabs = waitFor(main, TabsFragment.class);
        WithdrawBtcFragment withdraw = child(tabs, WithdrawBtcFragment.class, f -> true);
        TransferBtcFragment transfer = child(tabs, TransferBtcFragment.class, f -> true);
        SalesAddFragment sales = child(tabs, SalesAddFragment.class, f -> true);
        // All three tabs must have loaded, the address on the withdrawal tab and 0.25 as the
        // usable amount on the other two, before the fields are checked.
        waitUntil(() -> withdraw.addressLoaded && text(transfer.usableAmountView).equals("0.25")
                && text(sales.usableAmountView).equals("0.25"));

        // a lone point checked as its field loses focus: no alert, the amount is none
        for (EditText amount : new EditText[]{withdraw.requestAmountEdit, transfer.requestAmountInput, sales.requestAmountEdit}) {
            amount.setText(".");
            // Gaining and then losing focus is what runs each field's check on a lone point.
            assertTrue(amount.requestFocus());
            amount.clearFocus();
            idle();
            assertNull(message());
        }
        // The transfer request then asks for an amount, so the lone point was taken as no amount
        // at all.
        click(transfer.rootView, R.id.btnRequest);
        assertEquals("신청금액을 입력해 주세요", message());
        press(DialogInterface.BUTTON_NEGATIVE);

        for (String answer : new String[]{"", "Service Unavailable"}) {
            ShadowToast.reset();
            BtcTransferTask.showResult(transfer, answer, 0);
            assertEquals(str(R.string.msg_common_error), ShadowToast.getTextOfLatestToast());
        }
        // An unreadable answer leaves the transfer tab in place.
        assertTrue(transfer.isAdded());
    }

    @Test
    public void sponsorSearchRefusesAFullLine() {
        Intent intent = new Intent(app(), MemberSearch.class).putExtra("stype", "S").putExtra("scope", "");
        MemberSearch search = Robolectric.buildActivity(MemberSearch.class, intent).setup().get();
        search.searchEdit.setText("alice");
        click(search.getWindow().getDecorView(), R.id.btn_search);
        // The search runs asynchronously; loading turns false once its results are in.
        waitUntil(() -> !search.loading);
        // The first result has a cnt of 4, which the test relies on being a full line: choosing it
        // shows the alert and the activity stays open.
        assertEquals(4, search.members.get(0).cnt);
        search.memberList.performItemClick(null, 0, 0);
        assertEquals("라인이 꽉찼습니다", message());
        assertFalse(search.isFinishing());
    }

    @Test
    public void qrScanWithoutPaymentDataIsRefused() {
        QRCode scanner = Robolectric.buildActivity(QRCode.class).setup().get();
        // Setup starts an activity for a result; answering it with RESULT_CANCELED and an empty
        // intent stands for a scan that read nothing.
        ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
        shadowOf(scanner).receiveResult(camera.intent, android.app.Activity.RESULT_CANCELED, new Intent());
        idle();
        assertEquals("QR코드를 읽지 못했습니다.", message());
        // Every started activity is drained, and none may be the payment view.
        for (Intent next; (next = shadowOf(scanner).getNextStartedActivity()) != null; )
            assertFalse(QRCodePaymentView.class.getName().equals(next.getComponent().getClassName()));

        // Only two '|'-separated fields and no amount field, so the view finishes during setup and
        // shows the no-payment-data toast.
        Intent pay = new Intent(app(), QRCodePaymentView.class).putExtra("code", "1001|Alice Lee");
        QRCodePaymentView view = Robolectric.buildActivity(QRCodePaymentView.class, pay).setup().get();
        assertTrue(view.isFinishing());
        assertEquals("QR코드에 결제정보가 없습니다.", ShadowToast.getTextOfLatestToast());

        // an amount that is no number is no payment data either
        logIn("bob@mail.example", "bobpass12");
        ShadowToast.reset();
        Intent wordy = new Intent(app(), QRCodePaymentView.class).putExtra("code", "1001|Alice Lee|free");
        // With a logged-in user this view finishes only later, hence the waitUntil, yet a
        // non-numeric third field still counts as no payment data.
        QRCodePaymentView free = Robolectric.buildActivity(QRCodePaymentView.class, wordy).setup().get();
        waitUntil(free::isFinishing);
        assertEquals("QR코드에 결제정보가 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrPaymentWithAnEmptyAnswerClosesItsSpinnerAndSaysSo() {
        logIn("bob@mail.example", "bobpass12");
        Intent pay = new Intent(app(), QRCodePaymentView.class).putExtra("code", "1001|Alice Lee|1000");
        QRCodePaymentView view = Robolectric.buildActivity(QRCodePaymentView.class, pay).setup().get();
        // The balance text appearing shows that the view's loading is done before the task is
        // driven by hand.
        waitUntil(() -> view.balanceView.getText().length() > 0);

        PaymentRequestTask payment = new PaymentRequestTask(new PaymentConfirmListener(view, new AlertDialog.Builder(view)));
        // onPreExecute shows the progress dialog; an empty answer in onPostExecute must close it
        // as well as raise the common error toast.
        payment.onPreExecute();
        assertTrue(view.progressDialog.isShowing());
        payment.onPostExecute("");
        assertFalse(view.progressDialog.isShowing());
        assertEquals(str(R.string.msg_common_error), ShadowToast.getTextOfLatestToast());
    }
}
