/*
 * Holds one week's rate row: bs1 to bs5, hap, pv, nujuk and rate as strings set by the
 * constructor, plus the RateFragment it was created for.
 */
package co.fentelin;

final class RateItem {
    final RateFragment fragment;
    String week;
    String bs1;
    String bs2;
    String bs3;
    String bs4;
    String bs5;
    String hap;
    String pv;
    String nujuk;
    String rate;

    RateItem(RateFragment fragment, String week, String bs1, String bs2, String bs3, String bs4, String bs5, String hap, String pv, String nujuk, String rate) {
        this.fragment = fragment;
        this.week = week;
        this.bs1 = bs1;
        this.bs2 = bs2;
        this.bs3 = bs3;
        this.bs4 = bs4;
        this.bs5 = bs5;
        this.hap = hap;
        this.pv = pv;
        this.nujuk = nujuk;
        this.rate = rate;
    }
}
