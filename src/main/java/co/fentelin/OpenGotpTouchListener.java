/*
 * Opens GotpRegistFragment in place of the current screen when the touched view is released,
 * adding the change to the back stack so Back returns to member info.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

final class OpenGotpTouchListener implements View.OnTouchListener {
	final MemberInfoFragment fragment;

	OpenGotpTouchListener(MemberInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GotpRegistFragment gotpFragment = new GotpRegistFragment();
			gotpFragment.setArguments(new Bundle());
			FragmentTransaction transaction =
					fragment.getActivity().getSupportFragmentManager().beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.replace(R.id.fragment_mainContainer, gotpFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		// Returns true for every event so the view keeps getting the gesture up to ACTION_UP.
		return true;
	}
}
