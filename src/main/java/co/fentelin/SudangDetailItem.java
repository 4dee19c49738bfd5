/*
 * Plain record holding a payDate string, seven strings bs1 to bs7, a hap string and a
 * SudangDetailFragment reference, each stored exactly as passed, with no parsing or checks.
 */
package co.fentelin;

final class SudangDetailItem {
    final SudangDetailFragment fragment;
    String payDate;
    String bs1;
    String bs2;
    String bs3;
    String bs4;
    String bs5;
    String bs6;
    String bs7;
    String hap;

    SudangDetailItem(SudangDetailFragment fragment, String payDate, String bs1, String bs2, String bs3, String bs4, String bs5, String bs6, String bs7, String hap) {
        this.fragment = fragment;
        this.payDate = payDate;
        this.bs1 = bs1;
        this.bs2 = bs2;
        this.bs3 = bs3;
        this.bs4 = bs4;
        this.bs5 = bs5;
        this.bs6 = bs6;
        this.bs7 = bs7;
        this.hap = hap;
    }
}
