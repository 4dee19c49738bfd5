/*
 * Holds one String in a field that holders of the object can read and replace.
 */
package co.fentelin;

final class TextHolder {

	String text;

	TextHolder(String text) {
		this.text = text;
	}

}
