package co.fentelin;

import android.view.View;
import android.widget.EditText;

/**
 * Checks the amount only when the field loses focus, not while typing.
 */
final class AmountFocusListener implements View.OnFocusChangeListener {
    final TransferFragment2 fragment;

    AmountFocusListener(TransferFragment2 f) {
        fragment = f;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!((EditText) v).hasFocus()) {
            TransferFragment2.access$5600(fragment, ((EditText) v).getText().toString());
        }
    }
}
