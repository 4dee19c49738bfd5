/*
 * When a field loses focus, sends either the user-id text or the assembled mobile number to server
 * validation through MemberJoinFragment.validateField.
 */
package co.fentelin;

import android.view.View;

final class FocusValidationListener
		implements View.OnFocusChangeListener
{
	final MemberJoinFragment fragment;
	
	FocusValidationListener( MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public final void onFocusChange( View currentView, boolean flag)
	{
		// flag is true when the view gains focus, so only losing focus triggers a check.
		if (!flag)
		{
			switch (currentView.getId())
			{
			case R.id.userid:
				MemberJoinFragment.validateField(fragment, "userid", fragment.userIdField.getText().toString());
				break;
			// Any of the three phone parts validates the full number, e.g. "82-10-1234-5678", not
			// the single part.
			case R.id.hp1:
			case R.id.hp2:
			case R.id.hp3:
				MemberJoinFragment.validateField(fragment, "hp", MemberJoinFragment.buildMobileNo(fragment));
				break;
			default:
				break;
			}
		}
	}
}
