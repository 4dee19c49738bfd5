package co.fentelin;

/**
 * Runnable that opens the soft keyboard for the search field when it runs.
 */
final class ShowKeyboardRunnable2 implements Runnable {
    final MemberSearch activity;

    ShowKeyboardRunnable2(MemberSearch activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.inputMethodManager.showSoftInput(this.activity.searchEdit, 0);
    }
}
