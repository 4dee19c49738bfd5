/*
 * Builds the withdrawal screen: onCreateView binds the views, attaches WithdrawAmountWatcher to
 * the amount field and clickListener to the request button, then starts WithdrawInfoLoader to fill
 * balance and account details. On each edit the watcher calls formatAmount and updateAmounts,
 * which show the remaining balance and the payout after tax, while the click listener checks the
 * same balance, fee, minAmount and unitAmount fields before anything is sent.
 */
package co.fentelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class WithdrawFragment extends Fragment {

    /**
     * Usable balance as a number; 0 until WithdrawInfoLoader parses the server value.
     */
    long balance = 0L;
    Activity activity;
    TextView usableText;
    TextView payText;
    TextView balanceText;
    EditText amountInput;
    EditText jumin1Input;
    EditText jumin2Input;
    /**
     * The minimum and the step of a withdrawal, both 10000, enforced in WithdrawClickListener.
     */
    int minAmount = 10000;
    int unitAmount = 10000;
    int fee = 0;
    NumberFormat formatter = NumberFormat.getNumberInstance();
    TextView accountText;
    View view;
    String coinType = "";
    View.OnClickListener clickListener = new WithdrawClickListener(this);

    /**
     * Empty input yields an empty string instead of "0"; otherwise "1234567" becomes "1,234,567".
     */
    public static String formatAmount(String s) {
        long n;
        String result;

        if (s.length() == 0) {
            result = "";
        } else {
            n = Long.parseLong(s);
            DecimalFormat formatter = new DecimalFormat("###,###");
            result = formatter.format(n);
        }

        return result;
    }

    static void updateAmounts(WithdrawFragment host, String amountText) {
        // An empty field counts as 0.
        String amountStr = amountText.equals("") ? "0" : amountText.replace(",", "");
        long amount = Long.valueOf(amountStr).longValue();
        long remaining = host.balance - amount - host.fee;

        // A negative remainder shows an alert whose button resets the field through
        // WithdrawResetListener, and the displayed balance is left as it was.
        if (remaining < 0L) {
            AlertDialog.Builder alert = new AlertDialog.Builder(host.activity);
            alert.setMessage("잔액이 부족합니다.");
            alert.setNegativeButton("닫기", new WithdrawResetListener(host));
            alert.show();
        } else {
            host.balanceText.setText(String.valueOf(host.formatter.format(remaining)));

            // 3% tax plus a tenth of it, rounded down to tens
            double baseTax = Math.floor(amount * 0.03);
            double localTax = Math.floor(baseTax * 0.1);
            double taxTotal = baseTax + localTax;
            // Example: for 12345 the base tax is 370, the tenth adds 37, the total 407 rounds down
            // to 400, and the payout shown is 11945.
            double taxRounded = Math.floor(taxTotal / 10.0) * 10.0;

            host.payText.setText(host.formatter.format((long) (amount - taxRounded))
                    + "      세액 : " + host.formatter.format(taxRounded));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mycoin_withdraw, container, false);
        activity = getActivity();
        // The fragment must be created with arguments, since getArguments() is used directly;
        // coin_gubun goes into both server requests.
        coinType = getArguments().getString("coin_gubun");
        usableText = (TextView) view.findViewById(R.id.tv_usable_amt);
        payText = (TextView) view.findViewById(R.id.tv_pay_amt);
        balanceText = (TextView) view.findViewById(R.id.tv_balance);
        amountInput = (EditText) view.findViewById(R.id.edtPayAmt);
        accountText = (TextView) view.findViewById(R.id.tv_account);
        jumin1Input = (EditText) view.findViewById(R.id.edt_jumin1);
        jumin2Input = (EditText) view.findViewById(R.id.edt_jumin2);
        amountInput.addTextChangedListener(new WithdrawAmountWatcher(this));
        Button requestBtn = (Button) view.findViewById(R.id.btnRequest);
        requestBtn.setOnClickListener(clickListener);
        amountInput.requestFocus();
        // The loader later sets amountInput to "0", which runs the watcher again against the
        // loaded balance.
        new WithdrawInfoLoader(this).execute(new Void[]{null, null, null});
        return view;
    }
}
