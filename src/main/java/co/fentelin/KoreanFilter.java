/*
 * Input filter that drops an insertion unless every character falls in the two listed Unicode
 * ranges.
 */
package co.fentelin;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class KoreanFilter
		implements InputFilter
{
	final MemberJoinFragment fragment;
	
	KoreanFilter(MemberJoinFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public final CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		// null keeps the typed text and "" removes it; an empty source, as in a deletion, yields
		// "", which changes nothing.
		return !Pattern.compile("^[\u3131-\u3163\uac00-\ud7a3]+$").matcher(source).matches() ? ("") : (null);
	}
}
