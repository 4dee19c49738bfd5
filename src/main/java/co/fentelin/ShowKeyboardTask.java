/*
 * Runnable that opens the soft keyboard for AddressMain's search field with no extra flags.
 */
package co.fentelin;

final class ShowKeyboardTask
		implements Runnable
{
	final AddressMain activity;
	
	ShowKeyboardTask( AddressMain activity)
	{
		this.activity = activity;
	}
	
	public final void run()
	{
		this.activity.inputMethodManager.showSoftInput(this.activity.searchEdit, 0);
	}
}
