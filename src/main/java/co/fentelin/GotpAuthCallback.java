/*
 * Handles a GOTP verification reply for a MemberInfoFragment. When the result's own response code
 * is "0000", it shows a success toast and disables the auth layout's controls; otherwise it does
 * nothing.
 */
package co.fentelin;

import android.widget.Toast;

import co.fentelin.model.GotpResult;
import co.fentelin.callback.ResultCallback;

final class GotpAuthCallback implements ResultCallback<GotpResult>
{
	final MemberInfoFragment	fragment;

	GotpAuthCallback(MemberInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onResult(String code, String message, GotpResult result)
	{
		if ("0000".equals(result.getResCode()))
		{
			Toast.makeText(fragment.getContext(), R.string.msg_common_gotp_auth_success, Toast.LENGTH_SHORT).show();
			fragment.authLayout.setControlsEnabled(false);
		}
	}
}
