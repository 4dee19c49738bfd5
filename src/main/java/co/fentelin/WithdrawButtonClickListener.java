/*
 * Validates the withdrawal form and, once every check passes, keeps the amount in a field that the
 * confirm click reads to start BtcWithdrawTask. The view click and the dialog click share that
 * field, so the dialog relies on the amount from the last successful validation.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Buttons of the BTC withdrawal tab; also the confirm button of its request dialog.
 */
final class WithdrawButtonClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final WithdrawBtcFragment owner;
	Double amount;

	WithdrawButtonClickListener(WithdrawBtcFragment parent) {
		owner = parent;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_request_verifyno: {
				WithdrawBtcFragment.requestVerifyNo(owner);
				break;
			}
			case R.id.btnRequest: {
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
				Double sendAmount;
				try {
					sendAmount = Double.valueOf(owner.requestAmountEdit.getText().toString());
				} catch (NumberFormatException e) {
					// an empty or unparsable amount is handled like zero
					sendAmount = Double.valueOf(0.0d);
				}
				if (sendAmount.doubleValue() == 0.0d) {
					builder.setMessage("신청금액을 입력해 주세요");
					builder.setNegativeButton("닫기", null);
					builder.show();
				} else if (sendAmount.doubleValue() <= owner.minimumAmount) {
					builder.setMessage("신청금액이 너무 적습니다.");
					builder.setNegativeButton("닫기", null);
					builder.show();
				} else if (owner.usableBalance < sendAmount.doubleValue()) {
					builder.setMessage("잔액이 부족합니다.");
					builder.setNegativeButton("닫기", null);
					builder.show();
				} else if (owner.registeredAddress.equals("")) {
					owner.showNoAddressDialog();
				} else if (owner.epinEdit.getText().toString().equals("")) {
					builder.setMessage("E-Pin을 입력해 주세요");
					builder.setNegativeButton("닫기", null);
					builder.show();
				} else if (owner.verifyNoEdit.getText().toString().equals("")) {
					builder.setMessage("인증번호를 입력해 주세요");
					builder.setNegativeButton("닫기", null);
					builder.show();
				} else {
					// Set only here, right before the confirm dialog is built with this object as
					// its positive button.
					amount = sendAmount;
					builder.setTitle(R.string.app_name);
					builder.setMessage("BTC 출금신청을 하시겠습니까?");
					builder.setPositiveButton("확인", this);
					builder.setNegativeButton("취소", null);
					builder.show();
				}
				break;
			}
		}
	}

	// 확인: sends the withdrawal request
	public final void onClick(DialogInterface dialogInterface, int which) {
		// Dismisses first, then sends the amount saved when the confirm dialog was built.
		dialogInterface.dismiss();
		new BtcWithdrawTask(owner, amount).execute(new Void[] { null, null, null });
	}
}
