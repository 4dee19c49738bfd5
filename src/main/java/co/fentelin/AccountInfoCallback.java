/*
 * Fills the profile tabs of a MemberInfoFragment from a server MemberInfo reply. If the reply has
 * a failing result code, it shows an error dialog and opens the Main activity instead. On success,
 * the tab index given at construction chooses which views are filled: index 0 fills the basic
 * profile fields and index 1 fills the coin address fields. Any other index only stores the phone
 * value.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import co.fentelin.model.MemberInfo;
import co.fentelin.callback.ResultCallback;

final class AccountInfoCallback implements ResultCallback<MemberInfo>
{
	/**
	 * Fragment whose rootView, authKey and intent fields this callback reads and writes; its
	 * rootView must already be inflated when onResult runs.
	 */
	final MemberInfoFragment	fragment;
	/**
	 * Page index of the owning fragment; only the values 0 and 1 change any views.
	 */
	final int					tabIndex;

	AccountInfoCallback(MemberInfoFragment fragment, int tabIndex)
	{
		this.fragment = fragment;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onResult(String code, String message, MemberInfo info)
	{
		// Any code other than "0000" is handled as a lost login; code must be non-null, or equals
		// throws a NullPointerException.
		if (!code.equals("0000"))
		{
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(fragment.getActivity());
			alertDlg.setTitle(R.string.msg_common_error);
			alertDlg.setMessage(R.string.msg_common_requestlogin);
			alertDlg.setPositiveButton(R.string.msg_common_close, null);
			alertDlg.show();

			// Main is started right after the dialog is shown, without waiting for the close
			// button, which has no listener.
			fragment.intent = new Intent(fragment.getActivity(), Main.class);
			fragment.startActivity(fragment.intent);
		}
		else
		{
			// authKey receives the reply's phone value on every success, whichever tab is being
			// filled.
			fragment.authKey = info.getHp();
			if (tabIndex == 0)
			{
				((TextView) fragment.rootView.findViewById(R.id.tv_nation)).setText(info.getNation());
				((TextView) fragment.rootView.findViewById(R.id.tv_userid)).setText(info.getUserId());
				((TextView) fragment.rootView.findViewById(R.id.tv_name)).setText(info.getName());
				((TextView) fragment.rootView.findViewById(R.id.tv_center)).setText(info.getCenter());
				((TextView) fragment.rootView.findViewById(R.id.hp)).setText(info.getHp() + "     " + fragment.getContext().getString(R.string.msg_common_editable));
				((TextView) fragment.rootView.findViewById(R.id.tv_joindate)).setText(info.getJoinDate());
				((TextView) fragment.rootView.findViewById(R.id.tv_sname)).setText(info.getSname());
				((TextView) fragment.rootView.findViewById(R.id.tv_pname)).setText(info.getPname());
				
				// The GOTP status line shows one of two fixed strings chosen by the boolean flag,
				// not text from the server.
				if (info.isGotpEnabled())
					((TextView) fragment.rootView.findViewById(R.id.tv_gotp_status)).setText(R.string.txt_auth_name_gotp_status_yes);
				else
					((TextView) fragment.rootView.findViewById(R.id.tv_gotp_status)).setText(R.string.txt_auth_name_gotp_status_no);

			} else if (tabIndex == 1)
			{
				((TextView) fragment.rootView.findViewById(R.id.tv_bitcoin_address_in)).setText(info.getBitcoinAddressIn());
				((EditText) fragment.rootView.findViewById(R.id.bitcoin_address_out)).setText(info.getBitcoinAddressOut());
				((TextView) fragment.rootView.findViewById(R.id.wacoin_address)).setText(info.getWacoinAddress());
				((EditText) fragment.rootView.findViewById(R.id.wacoin_out_address)).setText(info.getWacoinOutAddress());
			}
		}

	}
}
