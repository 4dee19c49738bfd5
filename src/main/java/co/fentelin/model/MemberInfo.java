/*
 * Immutable member profile built from a server reply. The constructor takes every reply field in
 * order but keeps thirteen of them, and the getters return those values unchanged.
 */
package co.fentelin.model;

/** getMemberInfo.asp 의 회원 정보 */
public final class MemberInfo {
    private final String joinDate, nation, userId, name, hp, bitcoinAddressOut, bitcoinAddressIn;
    private final String center, pname, sname, wacoinAddress, wacoinOutAddress;
    private final int gotpStatus;

    /**
     * All parameters except the last are Strings, so an argument shifted by one position still
     * compiles and lands in the wrong field; callers must match this order exactly.
     */
    public MemberInfo(String d_accept, String d_grp_cd, String d_grp_nm, String d_nation, String d_uid,
                      String d_name_h, String d_hp, String d_email, String b_owner, String b_code,
                      String b_name, String b_branch_name, String b_idno, String swift_code, String d_bitcoin,
                      String d_bitcoin_com, String d_account, String d_vid, String d_mt4_date, String d_amt,
                      String d_center, String d_cename, String p_uid, String p_name_h, String s_uid,
                      String s_name_h, String d_coin_address, String d_coin_address_out, int d_gotp_status) {
        this.joinDate = d_accept;
        this.nation = d_nation;
        this.userId = d_uid;
        this.name = d_name_h;
        this.hp = d_hp;
        // Cross-mapping: d_bitcoin becomes the outgoing address and d_bitcoin_com the incoming
        // one.
        this.bitcoinAddressOut = d_bitcoin;
        this.bitcoinAddressIn = d_bitcoin_com;
        // center comes from d_cename; d_center is passed in but not stored.
        this.center = d_cename;
        this.pname = p_name_h;
        this.sname = s_name_h;
        this.wacoinAddress = d_coin_address;
        this.wacoinOutAddress = d_coin_address_out;
        this.gotpStatus = d_gotp_status;
    }

    public String getHp() { return hp; }
    public String getNation() { return nation; }
    public String getUserId() { return userId; }
    public String getName() { return name; }
    public String getCenter() { return center; }
    public String getJoinDate() { return joinDate; }
    public String getSname() { return sname; }
    public String getPname() { return pname; }
    /**
     * Only the value 1 counts as enabled; 0, 2 or any other status reads as false.
     */
    public boolean isGotpEnabled() { return gotpStatus == 1; }
    public String getBitcoinAddressIn() { return bitcoinAddressIn; }
    public String getBitcoinAddressOut() { return bitcoinAddressOut; }
    public String getWacoinAddress() { return wacoinAddress; }
    public String getWacoinOutAddress() { return wacoinOutAddress; }
}
