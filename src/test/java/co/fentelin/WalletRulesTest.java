package co.fentelin;

import static co.fentelin.TestSupport.app;
import static co.fentelin.TestSupport.child;
import static co.fentelin.TestSupport.idle;
import static co.fentelin.TestSupport.logIn;
import static co.fentelin.TestSupport.message;
import static co.fentelin.TestSupport.open;
import static co.fentelin.TestSupport.press;
import static co.fentelin.TestSupport.waitFor;
import static co.fentelin.TestSupport.waitUntil;
import static co.fentelin.WalletJobsTest.balance;
import static co.fentelin.WalletJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The rules the wallet jobs rest on: amounts, addresses, search limits, QR contents. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetServer();
    }

    @Test
    public void btcWithdrawalWithoutARegisteredAddressLeadsToTheCoinAddressTab() {
        logIn("bob@mail.example", "bobpass12");
        Main main = open(25, 0).get();
        WithdrawBtcFragment tab = child(waitFor(main, TabsFragment.class), WithdrawBtcFragment.class, f -> true);
        waitUntil(() -> tab.addressLoaded);
        assertTrue(message().startsWith("비트코인 출금주소가 등록되어 있지 않습니다."));
        press(DialogInterface.BUTTON_NEGATIVE);
        ProfileTabsFragment profile = waitFor(main, ProfileTabsFragment.class);
        assertEquals(1, profile.getArguments().getInt("tab_index"));
    }

    @Test
    public void olderWithdrawalKeepsTheMinimumAndTheTenThousandUnit() throws Exception {
        logIn("alice@mail.example", "alicepass1");
        Main main = open(-1).get();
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

    @Test
    public void sponsorSearchRefusesAFullLine() {
        Intent intent = new Intent(app(), MemberSearch.class).putExtra("stype", "S").putExtra("scope", "");
        MemberSearch search = Robolectric.buildActivity(MemberSearch.class, intent).setup().get();
        search.searchEdit.setText("alice");
        click(search.getWindow().getDecorView(), R.id.btn_search);
        waitUntil(() -> !search.hasMore);
        assertEquals(4, search.members.get(0).cnt);
        search.memberList.performItemClick(null, 0, 0);
        assertEquals("라인이 꽉찼습니다", message());
        assertFalse(search.isFinishing());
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

        Intent pay = new Intent(app(), QRCodePaymentView.class).putExtra("code", "1001|Alice Lee");
        QRCodePaymentView view = Robolectric.buildActivity(QRCodePaymentView.class, pay).setup().get();
        assertTrue(view.isFinishing());
        assertEquals("QR코드에 결제정보가 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
