/*
 * Lets a seller enter a payment amount and moves on to ViewQRCode with it. The seller name shown
 * comes from the application object. QRCodeAmountWatcher and the button listener receive this
 * activity, so they can use the static helpers and the input fields.
 */
package co.fentelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.text.DecimalFormat;

public class QRCodePayment extends Activity{

	View.OnClickListener clickListener = new QRCodePaymentButtonListener(this);
	Intent intent;
	EditText amountInput;
	EditText sellerInput;

	// Formats a plain number with thousands separators
	static String formatAmount(String value){
		String formatted;
		if ( value.length() == 0 ){
			formatted = "";
		}else{
			long amount = Long.parseLong(value);
			formatted = new DecimalFormat("###,###").format(amount);
		}
		return formatted;
	}

	static void requestPayment(QRCodePayment payment){
		AlertDialog.Builder builder = new AlertDialog.Builder(payment);
		// Commas added by formatting are removed before checking, so "1,500" becomes "1500".
		String amount = payment.amountInput.getText().toString().trim().replace(",", "");
		// An empty amount and an amount of zero or less show the same message, but each uses a
		// different listener class for its close button.
		if ( amount.equals("") ){
			builder.setMessage("결제금액을 입력해 주세요");
			builder.setNegativeButton("닫기", new QRCodePaymentAlertListener(payment));
			builder.show();
		}else if ( Double.valueOf(amount) <= 0.0 ){
			builder.setMessage("결제금액을 입력해 주세요");
			builder.setNegativeButton("닫기", new QRCodePaymentDialogListener(payment));
			builder.show();
		}else{
			// The amount passed on has no commas. This screen finishes once ViewQRCode starts, so
			// it does not stay on the back stack.
			payment.intent = new Intent(payment.getApplicationContext(), ViewQRCode.class);
			payment.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			payment.intent.putExtra("amount", amount);
			payment.startActivity(payment.intent);
			payment.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_payment);

		amountInput = (EditText) findViewById(R.id.payamt);
		sellerInput = (EditText) findViewById(R.id.seller);
		
		GlobalUtil globalUtil = (GlobalUtil) getApplicationContext();
		sellerInput.setText(globalUtil.memberName);
		
		amountInput.addTextChangedListener(new QRCodeAmountWatcher(this));

		findViewById(R.id.btnRequest).setOnClickListener(clickListener);
		findViewById(R.id.btnCancel).setOnClickListener(clickListener);
	}

}
