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
	public void onResult(String error, String dummy, String result)
	{
		String msgCode = result;

		if ("0000".equals(msgCode))
		{
			Toast.makeText(fragment.getContext(), R.string.msg_common_motc_auth_success, Toast.LENGTH_SHORT).show();
			fragment.authLayout.setControlsEnabled(false);
		}
	}
}
