/*
 * Keeps WithdrawFragment's amount field in display form and hands each new value to the fragment
 * so balance and payout follow the input.
 */
package co.fentelin;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

// Reformats the withdrawal amount with thousands separators as it is typed; only its digits are kept
final class WithdrawAmountWatcher implements TextWatcher {

    final WithdrawFragment host;

    WithdrawAmountWatcher(WithdrawFragment owner) {
        super();
        host = owner;
        lastText = "";
    }

    /**
     * The text this watcher last wrote into the field; it starts empty.
     */
    String lastText;

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Writing lastText back fires this callback again with equal text, so this comparison ends
        // the loop after one pass.
        if (!s.toString().equals(lastText)) {
            String stripped = s.toString().replaceAll("[^0-9]", "");

            lastText = WithdrawFragment.formatAmount(stripped);
            host.amountInput.setText(lastText);
            // Puts the cursor after the last character of the reformatted text.
            Selection.setSelection(host.amountInput.getText(), lastText.length());
            // updateAmounts strips the commas again and recomputes the remaining balance and
            // payout.
            WithdrawFragment.updateAmounts(host, lastText);
        }
    }
}
