/*
 * Handles the transfer screen's buttons: member search opens MemberSearch for a result, and the
 * request button checks the entered amount against TransferFragment's limits, then shows either an
 * error alert or a confirmation whose OK button passes the amount to ConfirmCoinRequestListener.
 * Clicks on other views do nothing.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class CoinRequestClickListener implements View.OnClickListener {

    final TransferFragment host;

    CoinRequestClickListener(TransferFragment owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(host.activity);
        int id = v.getId();

        if (id != R.id.btnRequest) {
            if (id == R.id.btn_member_search) {
                Intent intent = new Intent(host.activity, MemberSearch.class);

                intent.putExtra("stype", "T2");
                intent.putExtra("scope", "");
                // Started through the fragment with request code 1, so the result is delivered to
                // the fragment, not to this listener.
                host.startActivityForResult(intent, 1);
            }
        } else {
            // The display commas are removed so Long.valueOf can read "20,000" as 20000.
            String paymentAmount = host.payAmountField.getText().toString().replace(",", "");

            // Checks run in order and only the first failure is shown: empty, below limitAmount,
            // over balance, off unit, then no member.
            if (paymentAmount.equals("")) {
                alert.setMessage("이체포인트를 입력해 주세요");
                alert.setNegativeButton("닫기", new CloseEmptyPointListener(this));
                alert.show();
            } else if (Long.valueOf(paymentAmount).longValue() < host.limitAmount) {
                alert.setMessage("이체신청포인트는 최소 " + host.numberFormat.format(host.limitAmount) + " 이상 입력하셔야 합니다");
                alert.setNegativeButton("닫기", new CloseMinPointListener(this));
                alert.show();
            } else if (host.usableAmount - Long.valueOf(paymentAmount).longValue() - host.fee < 0L) {
                alert.setMessage("잔액이 부족합니다.");
                alert.setNegativeButton("닫기", new CloseInsufficientBalanceListener(this));
                alert.show();
            } else if (Long.valueOf(paymentAmount).longValue() % host.unitAmount != 0) {
                alert.setMessage(host.numberFormat.format(host.unitAmount) + "단위로만 이체신청이 가능합니다.");
                alert.setNegativeButton("닫기", new CloseUnitPointListener(this));
                alert.show();
            } else if (host.transferInfoField.getText().toString().equals("")) {
                alert.setMessage("이체회원을 선택해 주세요");
                alert.setNegativeButton("닫기", new CloseNoMemberListener(this));
                alert.show();
            } else {
                alert.setTitle(R.string.app_name);
                alert.setMessage("이체신청을 하시겠습니까?");
                // The comma-free amount string is stored in the listener and later sent as is.
                alert.setPositiveButton("확인", new ConfirmCoinRequestListener(this, paymentAmount));
                alert.setNegativeButton("취소", new CloseCancelRequestListener(this));
                alert.show();
            }
        }
    }
}
