/*
 * Handles SalesAddFragment's buttons. The request button checks the amount, balance, E-Pin and
 * verification number in that order. It shows a message for the first check that fails, or a
 * confirmation whose OK starts SendAmountTask. A second button asks the host for a verification
 * number, and a third opens MemberSearch for a result.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class RequestClickListener implements View.OnClickListener {
    final SalesAddFragment host;

    RequestClickListener(SalesAddFragment fragment) {
        host = fragment;
    }

    public final void onClick(View v) {
        // One builder is made for every click, but only the request case shows it.
        AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
        switch (v.getId()) {
            case R.id.btnRequest:
                Double sendAmount;
                try {
                    sendAmount = Double.valueOf(Double.parseDouble(host.requestAmountEdit.getText().toString()));
                } catch (NumberFormatException e) {
                    // an empty or unparsable amount is handled like zero
                    sendAmount = Double.valueOf(0.0d);
                }
                // Checks run in order, so an amount of 0 shows the amount message even when the
                // E-Pin is also empty.
                if (sendAmount.doubleValue() == 0.0d) {
                    builder.setMessage("신청금액을 입력해 주세요");
                    builder.setNegativeButton("닫기", new AmountDialogCloseListener(this));
                    builder.show();
                } else if (host.usableBalance < sendAmount.doubleValue()) {
                    builder.setMessage("잔액이 부족합니다.");
                    builder.setNegativeButton("닫기", new InsufficientBalanceCloseListener(this));
                    builder.show();
                } else if (host.epinEdit.getText().toString().equals("")) {
                    builder.setMessage("E-Pin을 입력해 주세요");
                    builder.setNegativeButton("닫기", new EpinMissingCloseListener(this));
                    builder.show();
                } else if (host.verifyNoEdit.getText().toString().equals("")) {
                    builder.setMessage("인증번호를 입력해 주세요");
                    builder.setNegativeButton("닫기", new VerifyNoMissingCloseListener(this));
                    builder.show();
                } else {
                    builder.setTitle(R.string.app_name);
                    builder.setMessage("매출전환을 하시겠습니까?");
                    // The parsed amount is handed to the listener, so the task sends the value
                    // validated here instead of reading the field again.
                    builder.setPositiveButton("확인", new ConfirmSendListener(this,sendAmount));
                    builder.setNegativeButton("취소", new CancelSendDialogListener(this));
                    builder.show();
                }
                break;
            case R.id.btn_request_verifyno:
                SalesAddFragment.requestVerifyNo(host);
                break;
            case R.id.btn_search_supportor_member:
                Intent intent = new Intent(host.activity, MemberSearch.class);
                intent.putExtra("stype","S2");
                intent.putExtra("scope","child");

                // Started from the fragment with request code 1, so the selected member comes back
                // through the host fragment's onActivityResult.
                host.startActivityForResult(intent,1);

                break;
            default:
                break;
        }
    }
}
