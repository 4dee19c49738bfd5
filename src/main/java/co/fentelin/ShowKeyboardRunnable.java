/*
 * Asks AddressMain's InputMethodManager to show the soft keyboard for its detailAddressEdit,
 * passing no flags.
 */
package co.fentelin;

final class ShowKeyboardRunnable implements Runnable {
	final AddressMain addressMain;

	ShowKeyboardRunnable(AddressMain addressMain) {
		this.addressMain = addressMain;
	}

	@Override
	public final void run() {
		addressMain.inputMethodManager.showSoftInput(addressMain.detailAddressEdit, 0);
	}
}
