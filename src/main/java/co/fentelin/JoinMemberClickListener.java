/*
 * Handles the join-member button by opening PersonInfoAuth for a result with request code 208, the
 * same code the fragment's onActivityResult checks.
 */
package co.fentelin;

import android.content.Intent;
import android.view.View;

final class JoinMemberClickListener implements View.OnClickListener {
	final JoinMemberListFragment fragment;
	
	JoinMemberClickListener(JoinMemberListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
			case R.id.btn_join_member:
				fragment.intent = new Intent(fragment.activity, PersonInfoAuth.class);
				fragment.startActivityForResult(fragment.intent, 208);
			break;
    	
    	}
	}
	
}
