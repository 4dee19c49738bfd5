/*
 * Validates the withdrawal request button against WithdrawFragment's minAmount, balance, fee and
 * unitAmount, then shows an alert for the first failed check or a confirmation whose OK button
 * passes the comma-free amount to ConfirmWithdrawListener. Clicks on other views are ignored.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.view.View;

final class WithdrawClickListener implements View.OnClickListener {

    final WithdrawFragment host;

    WithdrawClickListener(WithdrawFragment owner) {
        super();
        host = owner;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(host.activity);
        int id = v.getId();

        if (id != R.id.btnRequest) {
            return;
        }

        // Removing commas turns "20,000" into 20000 for Long.valueOf.
        String withdrawAmount = host.amountInput.getText().toString().replace(",", "");

        if (withdrawAmount.equals("")) {
            alert.setMessage("출금신청금액을 입력해 주세요");
            alert.setNegativeButton("닫기", new CloseEmptyAmountListener(this));
            alert.show();
        } else if (Long.valueOf(withdrawAmount).longValue() < host.minAmount) {
            alert.setMessage("출금신청금액은 최소 " + host.formatter.format(host.minAmount) + " 이상 입력하셔야 합니다");
            alert.setNegativeButton("닫기", new CloseMinAmountListener(this));
            alert.show();
        } else if (host.balance - Long.valueOf(withdrawAmount).longValue() - host.fee < 0L) {
            alert.setMessage("잔액이 부족합니다.");
            alert.setNegativeButton("닫기", new CloseWithdrawBalanceListener(this));
            alert.show();
        } else if (Long.valueOf(withdrawAmount).longValue() % host.unitAmount != 0) {
            alert.setMessage(host.formatter.format(host.unitAmount) + "단위로만 출금신청이 가능합니다.");
            alert.setNegativeButton("닫기", new CloseUnitAmountListener(this));
            alert.show();
        } else {
            alert.setTitle(R.string.app_name);
            alert.setMessage("출금신청을 하시겠습니까?");
            alert.setPositiveButton("확인", new ConfirmWithdrawListener(this, withdrawAmount));
            alert.setNegativeButton("취소", new CloseCancelWithdrawListener(this));
            alert.show();
        }
    }
}
