/*
 * Input filter that keeps an insertion only when all of it is ASCII letters A–Z or a–z.
 */
package co.fentelin;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class LetterOnlyFilter
		implements InputFilter
{
	final MemberJoinFragment fragment;
	
	LetterOnlyFilter( MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public final CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		// Returning "" discards the whole inserted chunk, so pasting "ab1" inserts nothing rather
		// than "ab".
		return !Pattern.compile("^[a-zA-Z]+$").matcher(source).matches() ? ("") : (null);
	}
}
