/*
 * Form for sending coins to another member: it shows the usable amount, takes a pay amount and a
 * recipient, and previews the remaining balance. onCreateView reads coin_gubun and transfer_gubun,
 * wires a text watcher and the member search and request buttons, and starts CoinInfoLoader.
 * updatePayAmount recomputes the balance from usableAmount and fee as the amount changes. A member
 * picked under request code 1 is stored in memberId. Requests made while nested in
 * CoinTabsFragment are routed through the parent, so their results return here.
 */
package co.fentelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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

public final class TransferFragment extends Fragment {
    Activity activity;
    TextView usableAmountText;
    TextView payAmountText;
    TextView balanceText;
    EditText payAmountField;
    EditText transferInfoField;
    /**
     * Amount available for transfer. It starts at 0, and updatePayAmount subtracts the entered
     * amount and the fee from it.
     */
    long usableAmount;
    View.OnClickListener clickListener;
    int limitAmount;
    int unitAmount;
    /**
     * Deducted together with the entered amount in updatePayAmount; it is 0 by default.
     */
    int fee;
    NumberFormat numberFormat;
    String coinGubun;
    String transferGubun;
    String memberId;
    View rootView;

    public TransferFragment() {
        super();
        this.usableAmount = 0;
        this.limitAmount = 10000;
        this.unitAmount = 10000;
        this.fee = 0;
        this.numberFormat = NumberFormat.getNumberInstance();
        this.coinGubun = "";
        this.transferGubun = "";
        this.memberId = "";
        this.clickListener = new CoinRequestClickListener(this);
    }

    /**
     * Groups digits for display: 1234567 becomes 1,234,567 with English separators. Empty input
     * gives empty text. Input containing commas or other non-digits makes Long.parseLong throw
     * NumberFormatException.
     */
    public static String formatAmount(final String amount) {
        String formatted;
        if (amount.length() == 0) {
            formatted = "";
        } else {
            formatted = new DecimalFormat("###,###").format(Long.parseLong(amount));
        }
        return formatted;
    }

    // Recomputes the remaining balance for the entered amount, or warns when it is insufficient
    static void updatePayAmount(final TransferFragment fragment, final String amountText) {
        // Commas are stripped first, so 12,000 parses as 12000; empty text counts as 0.
        final long amount = Long.valueOf(amountText.equals("") ? "0" : amountText.replace(",", ""));
        // For example, usable 50000 with amount 12000 and fee 0 leaves 38000. An amount of 60000
        // gives -10000 and shows the warning instead.
        final long balance = fragment.usableAmount - amount - fragment.fee;
        if (balance < 0L) {
            // On the warning path the balance and pay labels keep their previous values;
            // CoinResetListener is attached to the close button.
            final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
            builder.setMessage("잔액이 부족합니다.");
            builder.setNegativeButton("닫기", new CoinResetListener(fragment));
            builder.show();
        } else {
            fragment.balanceText.setText(String.valueOf(fragment.numberFormat.format(balance)));
            // The tax part is always formatted from 0.0, so it reads 0.
            fragment.payAmountText.setText(fragment.numberFormat.format(amount) + "      세액 : " + fragment.numberFormat.format(0.0));
        }
    }

    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 returns the chosen member: d_uid is kept in memberId, and d_uid with
        // d_name_h is shown in the info field.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.memberId = data.getStringExtra("d_uid");
            this.transferInfoField.setText(data.getStringExtra("d_uid") + " " + data.getStringExtra("d_name_h"));
        }
    }

    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.mycoin_transfer, container, false);
        this.activity = this.getActivity();
        final Bundle arguments = this.getArguments();
        this.coinGubun = arguments.getString("coin_gubun");
        this.transferGubun = arguments.getString("transfer_gubun");
        this.usableAmountText = ((TextView) this.rootView.findViewById(R.id.tv_usable_amt));
        this.payAmountText = ((TextView) this.rootView.findViewById(R.id.tv_pay_amt));
        this.balanceText = ((TextView) this.rootView.findViewById(R.id.tv_balance));
        this.payAmountField = ((EditText) this.rootView.findViewById(R.id.edtPayAmt));
        this.transferInfoField = ((EditText) this.rootView.findViewById(R.id.edt_transfer_info));
        this.payAmountField.addTextChangedListener(new CoinAmountWatcher(this));
        this.rootView.findViewById(R.id.btn_member_search).setOnClickListener(this.clickListener);
        ((Button) this.rootView.findViewById(R.id.btnRequest)).setOnClickListener(this.clickListener);
        this.payAmountField.requestFocus();
        new CoinInfoLoader(this).execute(new Void[]{null, null, null});
        return this.rootView;
    }

    /**
     * Uses the same routing as CoinListFragment: the parent CoinTabsFragment records this
     * instance's hashCode under the request code and starts the activity itself.
     */
    public final void startActivityForResult(final Intent intent, final int requestCode) {
        if ((this.getParentFragment() instanceof CoinTabsFragment)) {
            ((CoinTabsFragment) this.getParentFragment()).registerChildRequest(requestCode, this.hashCode());
            this.getParentFragment().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }
}
