/*
 * Handles an MOTC verification reply. When the result string itself equals "0000", it shows a
 * success toast and disables the MemberInfoFragment's auth controls; code and message are not
 * read.
 */
package co.fentelin;

import android.widget.Toast;

import co.fentelin.callback.ResultCallback;

final class MotcAuthCallback implements ResultCallback<String>
{
	final MemberInfoFragment	fragment;

	MotcAuthCallback(MemberInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onResult(String code, String message, String result)
	{
		if ("0000".equals(result))
		{
			Toast.makeText(fragment.getContext(), R.string.msg_common_motc_auth_success, Toast.LENGTH_SHORT).show();
			fragment.authLayout.setControlsEnabled(false);
		}
	}
}
