/*
 * Fragment for a sales request. It wires the amount, epin, verify number and supporter fields,
 * attaches one shared click listener to three buttons, and starts a balance load task when its
 * view is created. checkRequestAmount compares amounts against usableBalance, which starts at 0.0.
 * A supporter search result returns through onActivityResult with request code 1. When the
 * fragment is nested in a TabsFragment, the result request goes through that parent.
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

public final class SalesAddFragment extends Fragment {
	View root;
	Activity activity;
	TextView usableAmountView;
	EditText requestAmountEdit;
	EditText epinEdit;
	EditText supporterIdEdit;
	EditText verifyNoEdit;
	DecimalFormat decimalFormat;
    double usableBalance = 0.0;
	int unitAmount = 0;
	int reserveAmount = 0;
	double pendingAmount = 0.0;
    NumberFormat numberFormat = NumberFormat.getNumberInstance();
	String supporterName = "";
	/**
	 * Allows up to eight fraction digits, the same limit checkRequestAmount enforces; trailing
	 * zeros are dropped, e.g. 1.50000000 formats as 1.5.
	 */
	String decimalPattern = "#.########";
	String supporterNo = "";
    View.OnClickListener clickListener = new RequestClickListener(this);

	static void requestVerifyNo(SalesAddFragment fragment) {
		new SalesAddVerifyNoRequestTask(fragment).execute(null, null, null);
	}

	// 소수점 8자리 초과 또는 사용가능 잔액 초과 시 경고
	static void checkRequestAmount(SalesAddFragment fragment, String amount) {
		// Takes everything after the first dot, e.g. "1.123456789" gives nine digits and triggers
		// the amount alert, while "1.5" and "100" pass.
		String decimals = amount.indexOf(".") < 0 ? "" : amount.substring(amount.indexOf(".") + 1);

		if (decimals.length() > 8) {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
			builder.setMessage("신청금액오류");
			builder.setNegativeButton("닫기", new SalesAddAmountErrorListener(fragment));
			builder.show();
		} else {

			// Empty input counts as 0 and commas are stripped, so "1,000.5" parses as 1000.5; text
			// that does not parse falls back to 0, which skips the balance check.
			amount = amount.equals("") ? "0" : amount.replace(",", "");
			double amountValue;
			try {
				amountValue = Double.valueOf(amount);
			} catch (NumberFormatException e) {
				amountValue = 0; // no number: the request button asks for an amount
			}
			// Only positive amounts are compared with usableBalance, e.g. a balance of 500.0 and
			// an amount of 600 raise the insufficient balance alert.
			if (amountValue > 0) {
				if (fragment.usableBalance < amountValue) {
					AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
					builder.setMessage("잔액이 부족합니다.");
					builder.setNegativeButton("닫기", new SalesAddBalanceErrorListener(fragment));
					builder.show();
				}
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) { // 후원자 번호 검색에서 돌아온
			if (resultCode == Activity.RESULT_OK) { // 버튼중 확인을 클릭
				// The intent's data is read only for RESULT_OK; d_no is kept in supporterNo, and
				// d_name_h only fills the visible field.
				supporterNo = data.getStringExtra("d_no");
				supporterIdEdit.setText(data.getStringExtra("d_name_h"));
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.salesadd_btc, container, false);

		activity = getActivity();

		decimalFormat = new DecimalFormat(decimalPattern);

		usableAmountView = (TextView) root.findViewById(R.id.tv_usable_amt);
		requestAmountEdit = (EditText) root.findViewById(R.id.edt_request_amt);
		epinEdit = (EditText) root.findViewById(R.id.edt_epin);
		verifyNoEdit = (EditText) root.findViewById(R.id.edt_verify_no);
		supporterIdEdit = (EditText) root.findViewById(R.id.edt_supportor_id);

		requestAmountEdit.setOnFocusChangeListener(new SalesAddAmountFocusListener(this));

		((Button) root.findViewById(R.id.btn_request_verifyno)).setOnClickListener(clickListener);
		((Button) root.findViewById(R.id.btnRequest)).setOnClickListener(clickListener);
		((Button) root.findViewById(R.id.btn_search_supportor_member)).setOnClickListener(clickListener);


		new SalesAddBalanceLoadTask(this).execute(null, null, null);

		return root;
	}

	@Override
	public final void startActivityForResult(Intent intent, int code) {
		// Under a TabsFragment parent, registers this fragment's hashCode under the request code
		// and starts the activity from the parent; otherwise it uses the normal fragment path.
		if (getParentFragment() instanceof TabsFragment) {
			((TabsFragment) getParentFragment()).registerChildRequest(code, hashCode());
			getParentFragment().startActivityForResult(intent, code);
		} else {
			super.startActivityForResult(intent, code);
		}
	}
}
