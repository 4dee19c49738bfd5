/*
 * Holds one bonus history row, with its date, pay date and two amounts, plus the fragment that
 * created it.
 */
package co.fentelin;

final class BonusItem {
    final BonusFragment fragment;

    String date;
    String payDate;
    double bs4Amount;
    double hapAmount;

    public BonusItem(BonusFragment bonusfragment, String date, String payDate, double bs4, double hap) {
        super();

        this.fragment = bonusfragment;
        this.date = date;
        this.payDate = payDate;
        this.bs4Amount = bs4;
        this.hapAmount = hap;
    }
}
