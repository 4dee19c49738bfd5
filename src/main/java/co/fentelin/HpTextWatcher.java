package co.fentelin;

import android.text.Editable;
import android.text.TextWatcher;

final class HpTextWatcher implements TextWatcher
{
	final MemberJoinFragment fragment;

	HpTextWatcher(MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void afterTextChanged(Editable editable)
	{
	}

	public final void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence text, int start, int before, int count)
	{
		// jump to the last phone part once the middle part is full
		if(this.fragment.phonePart2.length() == 4)
		{
			this.fragment.phonePart3.requestFocus();
		}

	}
}
