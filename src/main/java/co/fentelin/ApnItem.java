/*
 * Plain row holder for StorageApnListFragment. The constructor stores the owning fragment and the
 * five values exactly as passed, with no parsing or validation; swKey is an int, depositApn a
 * double, and the rest stay strings.
 */
package co.fentelin;

final class ApnItem {
    final StorageApnListFragment fragment;

    int swKey;
    String ctrtDt;
    double depositApn;
    String extdMm;
    String extdVal;

    public ApnItem(StorageApnListFragment fragment, int swKey, String ctrtDt, double depositApn, String extdMm, String extdVal) {
        super();

        this.fragment = fragment;
        this.swKey = swKey;
        this.ctrtDt = ctrtDt;
        this.depositApn = depositApn;
        this.extdMm = extdMm;
        this.extdVal = extdVal;
    }
}
