package co.fentelin;

import static co.fentelin.TestSupport.waitUntil;
import static co.fentelin.WalletJobsTest.balance;
import static co.fentelin.WalletJobsTest.click;
import static co.fentelin.WalletJobsTest.code;
import static co.fentelin.WalletJobsTest.idle;
import static co.fentelin.WalletJobsTest.logIn;
import static co.fentelin.WalletJobsTest.message;
import static co.fentelin.WalletJobsTest.open;
import static co.fentelin.WalletJobsTest.page;
import static co.fentelin.WalletJobsTest.press;
import static co.fentelin.WalletJobsTest.text;
import static co.fentelin.WalletJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The rules the wallet jobs rest on: verify numbers, amounts, addresses, search limits, QR contents. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetServer();
    }

    @Test
    public void btcTransferNeedsTheMailedNumberAndTakesJavasDoubleText() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(25, "tab_index", 1);
        TransferFragment2 tab = page(waitFor(main, TabsFragment.class), TransferFragment2.class, f -> true);
        waitUntil(() -> text(tab.usableAmountView).equals("0.25"));
        click(tab.rootView, R.id.btn_search_member);
        WalletJobsTest.pickMember(main, "bob");

        // 0.0001 goes out as Double.toString's "1.0E-4"
        tab.requestAmountInput.setText("0.0001");
        tab.epinInput.setText("2222");
        click(tab.rootView, R.id.btn_request_verifyno);
        String mailed = code("withdrawal");
        tab.verifyNoInput.setText(mailed.equals("000000") ? "111111" : "000000");
        click(tab.rootView, R.id.btnRequest);
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> ("출금신청실패\n인증번호가 일치하지 않습니다.").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(tab.isAdded());
        assertEquals(0.25, balance("CW"), 1e-9);

        tab.verifyNoInput.setText(mailed);
        click(tab.rootView, R.id.btnRequest);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(main, CoinTabsFragment.class);
        assertEquals(0.2499, balance("CW"), 1e-9);
        logIn("bob@mail.example", "bobpass12");
        assertEquals(0.0101, balance("CW"), 1e-9);
    }

    @Test
    public void btcWithdrawalWithoutARegisteredAddressLeadsToTheCoinAddressTab() {
        logIn("bob@mail.example", "bobpass12");
        Main main = open(25, "tab_index", 0);
        WithdrawBtcFragment tab = page(waitFor(main, TabsFragment.class), WithdrawBtcFragment.class, f -> true);
        waitUntil(() -> tab.addressLoaded);
        assertTrue(message().startsWith("비트코인 출금주소가 등록되어 있지 않습니다."));
        press(DialogInterface.BUTTON_NEGATIVE);
        ProfileTabsFragment profile = waitFor(main, ProfileTabsFragment.class);
        assertEquals(1, profile.getArguments().getInt("tab_index"));
    }

    @Test
    public void olderWithdrawalKeepsTheMinimumAndTheTenThousandUnit() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(0, "id", 0);
        CoinListFragment points = WalletJobsTest.coinList(main, "C");
        points.clickListener.onClick(points.rootView.findViewById(R.id.btn_withdrawal));
        WithdrawFragment screen = waitFor(main, WithdrawFragment.class);
        waitUntil(() -> screen.balance == 50000L);

        screen.amountInput.setText("5000");
        click(screen.view, R.id.btnRequest);
        assertEquals("출금신청금액은 최소 10,000 이상 입력하셔야 합니다", message());
        press(DialogInterface.BUTTON_NEGATIVE);
        screen.amountInput.setText("15000");
        click(screen.view, R.id.btnRequest);
        assertEquals("10,000단위로만 출금신청이 가능합니다.", message());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(50000, balance("C"), 0);
    }

    static MemberSearch search(String stype, String scope, String word) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberSearch.class)
                .putExtra("stype", stype).putExtra("scope", scope);
        MemberSearch search = Robolectric.buildActivity(MemberSearch.class, intent).setup().get();
        search.searchEdit.setText(word);
        click(search.getWindow().getDecorView(), R.id.btn_search);
        waitUntil(() -> !search.hasMore);
        return search;
    }

    @Test
    public void sponsorSearchRefusesAFullLine() {
        MemberSearch search = search("S", "", "alice");
        assertEquals(4, search.members.get(0).cnt);
        search.memberList.performItemClick(null, 0, 0);
        assertEquals("라인이 꽉찼습니다", message());
        assertFalse(search.isFinishing());
    }

    @Test
    public void supporterSearchKeepsToTheCallersDownline() {
        logIn("alice@mail.example", "alicepass1");
        MemberSearch outside = search("S2", "child", "bob");
        assertTrue(outside.members.isEmpty());
        assertEquals(View.VISIBLE, outside.findViewById(R.id.no_data).getVisibility());
        MemberSearch inside = search("S2", "child", "dana");
        assertEquals("1004", inside.members.get(0).no);
    }

    @Test
    public void qrScanWithoutPaymentDataIsRefused() {
        QRCode scanner = Robolectric.buildActivity(QRCode.class).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
        shadowOf(scanner).receiveResult(camera.intent, android.app.Activity.RESULT_CANCELED, new Intent());
        idle();
        assertEquals("QR코드를 읽지 못했습니다.", message());
        for (Intent next; (next = shadowOf(scanner).getNextStartedActivity()) != null; )
            assertFalse(QRCodePaymentView.class.getName().equals(next.getComponent().getClassName()));

        Intent pay = new Intent(RuntimeEnvironment.getApplication(), QRCodePaymentView.class).putExtra("code", "1001|Alice Lee");
        QRCodePaymentView view = Robolectric.buildActivity(QRCodePaymentView.class, pay).setup().get();
        assertTrue(view.isFinishing());
        assertEquals("QR코드에 결제정보가 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
