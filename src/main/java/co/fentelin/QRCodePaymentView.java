/*
 * Pays a store from a scanned QR code. The "code" extra must hold at least three parts separated
 * by "|": store number, store name and amount. onCreate splits it and starts
 * QRCodePaymentBalanceTask, which is given this activity. confirmPayment later checks the balance
 * field against the amount before asking for confirmation. Dialog ids 0 and 1 both return the same
 * ProgressDialog, restyled for loading or for payment processing.
 */
package co.fentelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class QRCodePaymentView extends Activity{

	View.OnClickListener clickListener = new QRCodePaymentViewButtonListener(this);

	Intent intent;

	EditText nameView;
	EditText balanceView;
	EditText amountInput;
	EditText sellerView;
	
	ProgressDialog progressDialog;
	
	String code;
	String storeNo = "";
	String storeName = "";
	String codeAmount = "";

	// Checks the balance against the requested amount and asks for confirmation
	static void confirmPayment(QRCodePaymentView view){
		// Reads the balance text with commas removed and compares it with the QR amount. For
		// example, a balance of "12,000" against a code amount of "15000" gives the shortage
		// message. This parse assumes the balance field already holds a number.
		AlertDialog.Builder builder = new AlertDialog.Builder(view);
		double balance = Double.valueOf(view.balanceView.getText().toString().trim().replace(",", ""));
		if ( view.codeAmount.equals("") ){
			builder.setMessage("결제금액을 입력해 주세요");
			builder.setNegativeButton("닫기", new QRCodePaymentViewAlertListener(view));
			builder.show();
		}else if ( balance < Double.valueOf(view.codeAmount) ){
			builder.setMessage("잔액이 부족합니다.");
			builder.setNegativeButton("닫기", new QRCodePaymentViewDismissListener(view));
			builder.show();
		}else{
			builder.setTitle(R.string.app_name);
			builder.setMessage("결제하시겠습니까?");
			// Confirming is handled by PaymentConfirmListener, which receives the builder as well
			// as this activity.
			builder.setPositiveButton("확인", new PaymentConfirmListener(view, builder));
			builder.setNegativeButton("취소", new QRCodePaymentViewCloseListener(view));
			builder.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_payment_view);
		
		intent = getIntent();
		code = intent.getStringExtra("code");
		// The "|" is escaped because split takes a regular expression. For example,
		// "S01|Store|5000" gives store number S01, name Store and amount 5000.
		String[] values = code.split("\\|");
		if ( values.length < 3 ){
			// Without a store, name and amount there is nothing to pay, so the screen closes and a
			// toast explains why. The views and buttons are not set up on this path.
			finish();
			Toast.makeText(this, "QR코드에 결제정보가 없습니다.", Toast.LENGTH_SHORT).show();
		}else{
			this.storeNo = values[0];
			this.storeName = values[1];
			this.codeAmount = values[2];

			// The dialog is created here, before showDialog can run, because onCreateDialog only
			// restyles this one instance.
			progressDialog = new ProgressDialog(this); 
			
			nameView = (EditText) findViewById(R.id.name);
			balanceView = (EditText) findViewById(R.id.balance);
			amountInput = (EditText) findViewById(R.id.payamt);
			sellerView = (EditText) findViewById(R.id.seller);
	
			findViewById(R.id.btnRequest).setOnClickListener(clickListener);
			findViewById(R.id.btnCancel).setOnClickListener(clickListener);
			
			
			new QRCodePaymentBalanceTask(this).execute(null, null, null);
		}


	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 0:	
			// The loading spinner for id 0 can be cancelled.
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("로딩중입니다...");
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
		case 1:
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle("처리중...");
			progressDialog.setMessage("결제를 처리중입니다.\n잠시만 기다려 주십시오.");
			// While a payment is being processed, the dialog cannot be cancelled.
			progressDialog.setCancelable(false);
			dialog = progressDialog;
			break;

		}
		return dialog;
	}	
}
