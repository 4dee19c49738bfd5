/*
 * Input filter that drops an insertion unless every character is an ASCII letter, a digit, or
 * inside the listed Unicode ranges and single code points.
 */
package co.fentelin;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class AlphanumericKoreanFilter
		implements InputFilter
{
	final MemberJoinFragment fragment;
	
	AlphanumericKoreanFilter( MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public final CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		// The whole source is matched, not only start..end; null keeps the edit and "" discards it
		// all.
		return !Pattern.compile("^[a-zA-Z0-9\uac00-\ud7a3\u3131-\u314e\u314f-\u3163\u318d\u119e\u11a2\u2022\u2025a\u00b7\ufe55]+$").matcher(source)
				.matches() ? ("") : (null);
	}
}
