/*
 * Turns the keyboard's Done action into a click on the activity's search button and reports it as
 * handled. Every other action id returns false so the default handling runs.
 */
package co.fentelin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final android.app.Activity	search;
	
	SearchEditorActionListener(android.app.Activity search)
	{
		this.search = search;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		boolean result = false;

		switch (actionId)
		{
			case EditorInfo.IME_ACTION_DONE:
				// The activity's layout must contain btn_search, or findViewById returns null
				// here.
				this.search.findViewById(R.id.btn_search).performClick();
				result = true;
		}

		return result;
	}
}
