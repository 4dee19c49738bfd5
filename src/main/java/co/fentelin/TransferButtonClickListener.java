/*
 * Handles the three TransferBtcFragment buttons by view id: member search starts MemberSearch
 * under request code 1, which the fragment's onActivityResult reads; the verify-number button
 * delegates to requestVerifyNo; the request button validates before asking for confirmation. Each
 * failed check shows one dialog and stops.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class TransferButtonClickListener implements View.OnClickListener {
	final TransferBtcFragment owner;

	TransferButtonClickListener(TransferBtcFragment parent) {
		owner = parent;
	}

	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		switch (view.getId()) {
			case R.id.btn_search_member: {
				Intent intent = new Intent(owner.activity, MemberSearch.class);
				intent.putExtra("stype", "");
				intent.putExtra("scope", "");
				owner.startActivityForResult(intent, 1);
				break;
			}
			case R.id.btn_request_verifyno: {
				TransferBtcFragment.requestVerifyNo(owner); // 인증번호 받기 핸들러
				break;
			}
			case R.id.btnRequest: {
				String amountText = owner.requestAmountInput.getText().toString();
				// an empty field, or one that is no number, counts as no amount entered
				double sendAmount;
				try {
					// Unlike checkRequestAmount, commas are not removed here, so "1,234.5" fails
					// to parse and is treated as no amount.
					sendAmount = Double.valueOf(amountText.equals("") ? "0" : amountText);
				} catch (NumberFormatException e) {
					sendAmount = 0;
				}
				// Checks run in this order: amount entered, amount within usableAmount, member
				// chosen, E-Pin, verify number; e.g. 0.5 against a balance of 0.3 fails the second
				// check.
				if (sendAmount == 0) {
					builder.setMessage("신청금액을 입력해 주세요");
					builder.setNegativeButton("닫기", new EmptyAmountDismissListener(this));
					builder.show();
				} else if (owner.usableAmount < sendAmount) {
					builder.setMessage("잔액이 부족합니다.");
					builder.setNegativeButton("닫기", new InsufficientBalanceDismissListener(this));
					builder.show();
				} else if (owner.transferIdInput.getText().toString().equals("")) {
					builder.setMessage("이체회원을 선택해 주세요");
					builder.setNegativeButton("닫기", new SelectMemberDismissListener(this));
					builder.show();
				} else if (owner.epinInput.getText().toString().equals("")) {
					builder.setMessage("E-Pin을 입력해 주세요");
					builder.setNegativeButton("닫기", new EpinDismissListener(this));
					builder.show();
				} else if (owner.verifyNoInput.getText().toString().equals("")) {
					builder.setMessage("인증번호를 입력해 주세요");
					builder.setNegativeButton("닫기", new AuthNoDismissListener(this));
					builder.show();
				} else {
					builder.setTitle(R.string.app_name);
					builder.setMessage("BTC 이체신청을 하시겠습니까?");
					// The double is passed by value, so a later edit of the field does not change
					// the amount this listener receives.
					builder.setPositiveButton("확인", new ConfirmBtcTransferListener(this, sendAmount));
					builder.setNegativeButton("취소", new CancelDismissListener(this));
					builder.show();
				}
				break;
			}
		}
	}
}
