/*
 * BTC withdrawal screen. onCreateView binds the views, shows minimumAmount as the fee and starts
 * CoinInfoLoadTask, which fills in the balance and the registered address. validateRequestAmount
 * checks an entered amount and shows either an error dialog or the payout after the fee;
 * requestVerifyNo starts the verification-number request. The no-address dialog needs both
 * addressLoaded and visibleToUser, so whichever comes last, the load result or setUserVisibleHint,
 * opens it.
 */
package co.fentelin;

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

public final class WithdrawBtcFragment extends Fragment {
	View rootView;
	Main activity;
	TextView usableAmountView;
	TextView payAmountView;
	TextView feeView;
	EditText requestAmountEdit;
	EditText epinEdit;
	EditText verifyNoEdit;
	EditText bitcoinAddressEdit;
	/**
	 * Built from amountPattern in onCreateView: at most 8 decimals and no grouping, so 0.499
	 * prints as "0.499" and 1.0 as "1".
	 */
	DecimalFormat amountFormat;
	/**
	 * Filled by CoinInfoLoadTask and 0.0 until then, so before the load any amount above the
	 * minimum is refused as over the balance.
	 */
	double usableBalance;
	int requestCount;
	int retryCount;
	/**
	 * Serves both as the smallest amount, which is itself rejected, and as the fee that is shown
	 * and subtracted from the payout.
	 */
	double minimumAmount;
	NumberFormat numberFormat;
	String bitcoinAddressText;
	String registeredAddress;
	String amountPattern;
	boolean visibleToUser;
	/**
	 * Reset in onCreateView and set by CoinInfoLoadTask; keeps the dialog from opening before the
	 * coin data arrives.
	 */
	boolean addressLoaded;
	View.OnClickListener buttonClickListener;

	public WithdrawBtcFragment() {
		super();
		usableBalance = 0.0;
		requestCount = 0;
		retryCount = 0;
		minimumAmount = 0.001;
		numberFormat = NumberFormat.getNumberInstance();
		bitcoinAddressText = "";
		registeredAddress = "";
		amountPattern = "#.########";
		visibleToUser = false;
		addressLoaded = false;
		// One listener instance serves both the verification-number button and the request button.
		buttonClickListener = new WithdrawButtonClickListener(this);
	}

	final void showNoAddressDialog() {
		// Nothing is shown until coin info has loaded, and after that only when the registered
		// address is empty.
		if (addressLoaded) {
			if (registeredAddress.equals("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setOnKeyListener(new BackKeyListener(this));
				builder.setMessage("비트코인 출금주소가 등록되어 있지 않습니다.\n출금주소 등록 후 거래가 가능합니다.");
				builder.setNegativeButton("닫기", new DialogCloseListener(this));
				builder.show();
			}
		}
	}

	// checks the entered amount and shows the amount paid out after the fee
	static void validateRequestAmount(WithdrawBtcFragment fragment, String amountText) {
		// Decimal places are counted on the raw text: "0.123456789" has 9 and gets the
		// amount-error dialog, while "0.12345678" passes.
		String decimalPlaces = amountText.indexOf(".") < 0 ? "" : amountText.substring(amountText.indexOf(".") + 1);
		if (decimalPlaces.length() > 8) {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
			builder.setMessage("신청금액오류");
			builder.setNegativeButton("닫기", new AmountErrorDismissListener(fragment));
			builder.show();
		} else {
			double requestAmount;
			try {
				// Empty text counts as 0 and commas are removed, so "1,234.5" parses as 1234.5.
				requestAmount = Double.valueOf(amountText.equals("") ? "0" : amountText.replace(",", ""));
			} catch (NumberFormatException e) {
				requestAmount = 0; // no number: the request button asks for an amount
			}
			if (requestAmount > 0) {
				// The bound is inclusive: 0.001 itself is too small, while 0.0011 passes this
				// check.
				if (requestAmount <= fragment.minimumAmount) {
					AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
					builder.setMessage("신청금액이 너무 적습니다.");
					builder.setNegativeButton("닫기", new MinAmountDismissListener(fragment));
					builder.show();
				} else if (fragment.usableBalance < requestAmount) {
					AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
					builder.setMessage("잔액이 부족합니다.");
					builder.setNegativeButton("닫기", new InsufficientAmountDismissListener(fragment));
					builder.show();
				} else {
					// The payout is the amount minus the fee, so 0.5 shows 0.499.
					fragment.payAmountView.setText(fragment.amountFormat.format(requestAmount - fragment.minimumAmount));
				}
			}
		}
	}

	static void requestVerifyNo(WithdrawBtcFragment fragment) {
		new WithdrawVerifyNoRequestTask(fragment).execute(new Void[] { null, null, null });
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.withdrawal_btc, container, false);
		activity = (Main) getActivity();
		// Cleared for each new view so that setUserVisibleHint opens no dialog until this view's
		// CoinInfoLoadTask has returned.
		addressLoaded = false;
		usableAmountView = (TextView) rootView.findViewById(R.id.tv_usable_amt);
		payAmountView = (TextView) rootView.findViewById(R.id.tv_pay_amt);
		feeView = (TextView) rootView.findViewById(R.id.tv_fee);
		requestAmountEdit = (EditText) rootView.findViewById(R.id.edt_request_amt);
		epinEdit = (EditText) rootView.findViewById(R.id.edt_epin);
		verifyNoEdit = (EditText) rootView.findViewById(R.id.edt_verify_no);
		bitcoinAddressEdit = (EditText) rootView.findViewById(R.id.bitcoin_address_out);
		amountFormat = new DecimalFormat(amountPattern);
		feeView.setText(amountFormat.format(minimumAmount));
		requestAmountEdit.setOnFocusChangeListener(new WithdrawBtcAmountFocusListener(this));
		((Button) rootView.findViewById(R.id.btn_request_verifyno)).setOnClickListener(buttonClickListener);
		((Button) rootView.findViewById(R.id.btnRequest)).setOnClickListener(buttonClickListener);
		new CoinInfoLoadTask(this).execute(new Void[] { null, null, null });
		return rootView;
	}

	/**
	 * May run before onCreateView; the addressLoaded check in showNoAddressDialog makes that call
	 * do nothing.
	 */
	public final void setUserVisibleHint(boolean visible) {
		if (visible) {
			visibleToUser = true;
			showNoAddressDialog();
		} else
			visibleToUser = false;
		super.setUserVisibleHint(visible);
	}
}
