/*
 * Declares a single no-argument refresh method for implementers to define.
 */
package co.fentelin;

public interface Refreshable {
	void refresh();
}
