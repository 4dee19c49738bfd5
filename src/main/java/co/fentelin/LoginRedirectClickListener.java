/*
 * Dialog button handler that dismisses the dialog and starts the Login activity from the given
 * MenuFragment, passing redirectPage in the redirect_page extra.
 */
package co.fentelin;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginRedirectClickListener implements DialogInterface.OnClickListener {
    final String redirectPage;
    final MenuFragment fragment;

    LoginRedirectClickListener(final MenuFragment _fragment, final String _redirectPage) {
        fragment = _fragment;
        redirectPage = _redirectPage;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        final Intent intent = new Intent(fragment.getActivity(), Login.class);
        intent.putExtra("redirect_page", redirectPage);
        fragment.startActivity(intent);
    }
}
