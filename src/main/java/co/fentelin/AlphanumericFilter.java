package co.fentelin;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class AlphanumericFilter
		implements InputFilter
{
	final MemberJoinFragment fragment;
	
	AlphanumericFilter( MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public final CharSequence filter( CharSequence source, int start, int start2, Spanned spanned, int start3, int start4)
	{
		return !Pattern.compile("^[a-zA-Z0-9]+$").matcher(source)
				.matches() ? ("") : (null);
	}
}
