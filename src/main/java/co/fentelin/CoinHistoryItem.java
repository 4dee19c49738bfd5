/*
 * Plain row holder for CoinListFragment's history list. It stores the owning fragment, the date
 * and kind strings, two double amounts and two uid strings exactly as passed, without validation.
 */
package co.fentelin;

final class CoinHistoryItem {
    final CoinListFragment fragment;

    String date;
    String kind;
    double creditAmount;
    double debitAmount;
    String creditUid;
    String debitUid;

    public CoinHistoryItem(CoinListFragment fragment, String date, String kind, double creditAmount, double debitAmount,
            String creditUid, String debitUid) {
        super();

        this.fragment = fragment;
        this.date = date;
        this.kind = kind;
        this.creditAmount = creditAmount;
        this.debitAmount = debitAmount;
        this.creditUid = creditUid;
        this.debitUid = debitUid;
    }
}
