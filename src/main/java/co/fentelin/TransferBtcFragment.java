/*
 * Screen for sending an amount to another member. onCreateView finds the inputs, checks the amount
 * whenever its field loses focus, routes three buttons to one click listener, and starts loading
 * the balance. checkRequestAmount checks decimals and compares the amount with usableAmount.
 * Inside TabsFragment, activity requests go through the parent, which sends the result back here.
 * A code 1 result fills the chosen member's number and name.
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

public final class TransferBtcFragment extends Fragment {

    // 메인 레이아웃
    View rootView;

    /**
     * It starts at 0, so any positive amount raises the balance alert until it is set.
     */
    double usableAmount = 0;
    int pendingCount = 0;

    Activity activity;

    TextView usableAmountView;
    EditText requestAmountInput;
    EditText transferIdInput;
    EditText epinInput;
    EditText verifyNoInput;

    DecimalFormat amountFormat;

    int selectedIndex = 0;

    double minStep = 0.0005;

    NumberFormat numberFormat = java.text.NumberFormat.getNumberInstance();

    String memo = "";
    /**
     * It allows up to eight decimals and drops trailing zeros, so 1.50 formats as "1.5".
     */
    String amountPattern  = "#.########";

    View.OnClickListener clickListener = new TransferButtonClickListener(this);
    /**
     * Set from the "d_no" extra of a code 1 result; the field shows only the name.
     */
    String transferNo = "";

    /**
     * Requests the e-mailed verify number off the UI thread.
     */
    static void requestVerifyNo(TransferBtcFragment fragment) {
        new TransferVerifyNoRequestTask(fragment).execute(new Void[]{null, null, null});
    }

    // Warns when the amount has more than 8 decimals or exceeds the usable balance
    static void checkRequestAmount(TransferBtcFragment fragment, String amt) {
        // Takes the digits after the first dot, so "1.123456789" gives nine and raises the amount
        // alert; a whole amount has none.
        String amtOfDecimalPoint = amt.indexOf(".") < 0 ? "" : amt.substring(amt.indexOf(".") + 1);

        if (amtOfDecimalPoint.length() > 8) {
            AlertDialog.Builder b = new AlertDialog.Builder(fragment.activity);
            b.setMessage("신청금액오류");
            b.setNegativeButton("닫기", new ClearAmountDialogListener(fragment));
            b.show();
        } else {
            // An empty field, or one that is no number, counts as 0 and commas are removed, so
            // "1,234.5" is 1234.5; a zero amount never raises the balance alert.
            double requestAmount;
            try {
                requestAmount = Double.valueOf(amt.equals("") ? "0" : amt.replace(",", ""));
            } catch (NumberFormatException e) {
                requestAmount = 0;
            }
            // An amount equal to the balance passes: with 2.5 usable, 2.5 raises no alert, but
            // 2.50000001 does.
            if (requestAmount > 0 && fragment.usableAmount < requestAmount) {
                AlertDialog.Builder b = new AlertDialog.Builder(fragment.activity);
                b.setMessage("잔액이 부족합니다.");
                b.setNegativeButton("닫기", new ClearAmountBalanceErrorListener(fragment));
                b.show();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.transfer_btc, container, false);
        // The static amount check builds its dialogs from this field, so it must be set before the
        // focus listener can fire.
        activity = getActivity();

        amountFormat = new DecimalFormat(amountPattern);

        usableAmountView = (TextView)rootView.findViewById(R.id.tv_usable_amt);
        requestAmountInput = (EditText)rootView.findViewById(R.id.edt_request_amt);
        transferIdInput = (EditText)rootView.findViewById(R.id.edt_transfer_id);
        epinInput = (EditText)rootView.findViewById(R.id.edt_epin);
        verifyNoInput = (EditText)rootView.findViewById(R.id.edt_verify_no);

        requestAmountInput.setOnFocusChangeListener(new TransferBtcAmountFocusListener(this));

        ((Button)rootView.findViewById(R.id.btn_search_member)).setOnClickListener(clickListener);
        ((Button)rootView.findViewById(R.id.btn_request_verifyno)).setOnClickListener(clickListener);
        ((Button)rootView.findViewById(R.id.btnRequest)).setOnClickListener(clickListener);

        // The balance load starts only after every view is found.
        new TransferBalanceLoadTask(this).execute(new Void[]{null, null, null});

        return rootView;
    }

    // Inside the tabs the parent starts the activity and routes the result back here
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // The child registers itself before the parent starts the activity, so the mapping is
        // already there when the result arrives. The return skips a second start.
        if (getParentFragment() instanceof TabsFragment) {
            ((TabsFragment)getParentFragment()).registerChildRequest(requestCode, hashCode());
            getParentFragment().startActivityForResult(intent, requestCode);
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 1 is handled, and a cancelled pick leaves both transferNo and the field
        // unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                transferNo = data.getStringExtra("d_no");
                transferIdInput.setText(data.getStringExtra("d_name_h"));
            }
        }
    }
}
