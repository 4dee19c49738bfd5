/*
 * On release of the phone number view, swaps fragment_mainContainer to a new PhoneEditFragment
 * with a fade, keeping member info on the back stack.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

final class OpenPhoneEditTouchListener implements View.OnTouchListener {
	final MemberInfoFragment fragment;

	OpenPhoneEditTouchListener(MemberInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			PhoneEditFragment phoneFragment = new PhoneEditFragment();
			phoneFragment.setArguments(new Bundle());
			FragmentTransaction transaction =
					fragment.getActivity().getSupportFragmentManager().beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.replace(R.id.fragment_mainContainer, phoneFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		// Consuming every event, starting with ACTION_DOWN, is what makes the later ACTION_UP
		// reach this listener.
		return true;
	}
}
