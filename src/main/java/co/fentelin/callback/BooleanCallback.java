/*
 * Reports one enabled or disabled state change to a listener.
 */
package co.fentelin.callback;

public interface BooleanCallback
{
	void onEnabledChange(boolean enabled);
}
