/*
 * Runs the amount check in TransferBtcFragment when the amount field loses focus. It reads the
 * field's own focus state, so gaining focus does nothing.
 */
package co.fentelin;

import android.view.View;
import android.widget.EditText;

final class TransferBtcAmountFocusListener implements View.OnFocusChangeListener {
    final TransferBtcFragment fragment;

    TransferBtcAmountFocusListener(TransferBtcFragment f) {
        fragment = f;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!((EditText) v).hasFocus()) {
            TransferBtcFragment.checkRequestAmount(fragment, ((EditText) v).getText().toString());
        }
    }
}
