/*
 * Holds one week's row, the pva and pvb values with their Nujuk and New variants, all as strings
 * set by the constructor, plus the list fragment it was created for.
 */
package co.fentelin;

final class NujukItem {
    final NujukListFragment fragment;
    String week;
    String pva;
    String pvaNujuk;
    String pvaNew;
    String pvb;
    String pvbNujuk;
    String pvbNew;

    NujukItem(NujukListFragment fragment, String week, String pva, String pvaNujuk, String pvaNew, String pvb, String pvbNujuk, String pvbNew) {
        this.fragment = fragment;
        this.week = week;
        this.pva = pva;
        this.pvaNujuk = pvaNujuk;
        this.pvaNew = pvaNew;
        this.pvb = pvb;
        this.pvbNujuk = pvbNujuk;
        this.pvbNew = pvbNew;
    }
}
