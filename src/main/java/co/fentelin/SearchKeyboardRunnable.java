/*
 * Shows the soft keyboard for the member search field when run.
 */
package co.fentelin;

final class SearchKeyboardRunnable implements Runnable {
    final MemberSearch activity;

    SearchKeyboardRunnable(MemberSearch activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.inputMethodManager.showSoftInput(this.activity.searchEdit, 0);
    }
}
