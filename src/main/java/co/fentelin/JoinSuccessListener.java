/*
 * Closes the success alert and clears the activity's back-press handler. If no one is logged in
 * yet, it logs in with the ID and password just entered; otherwise it pops the back stack to leave
 * the join screen.
 */
package co.fentelin;

import android.content.DialogInterface;

final class JoinSuccessListener implements DialogInterface.OnClickListener
{
	final JoinRequestTask parent;

	JoinSuccessListener(JoinRequestTask parent)
	{
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		this.parent.parent.parent.fragment.mainActivity.setBackPressHandler(null);
		if(!((GlobalUtil)this.parent.parent.parent.fragment.mainActivity.getApplicationContext()).isLoggedIn())
		{
			MemberJoinFragment.login(this.parent.parent.parent.fragment, this.parent.parent.parent.fragment.userIdField.getText().toString(), this.parent.parent.parent.fragment.passwordField.getText().toString());
		}
		else
		{
			this.parent.parent.parent.fragment.mainActivity.getSupportFragmentManager().popBackStack();
		}

	}
}
