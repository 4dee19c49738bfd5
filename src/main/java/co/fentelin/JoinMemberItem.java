/*
 * Holds one joined member's record as strings, all set once by the constructor, together with a
 * reference to the list fragment it was created for.
 */
package co.fentelin;

final class JoinMemberItem {
    final JoinMemberListFragment fragment;
    String memberNo;
    String memberName;
    String memberId;
    String regDate;
    String jicName;
    String sponsorName;
    String parentName;

    JoinMemberItem(JoinMemberListFragment fragment, String memberNo, String memberName, String memberId, String regDate, String jicName, String sponsorName, String parentName) {
        this.fragment = fragment;
        this.memberNo = memberNo;
        this.memberName = memberName;
        this.memberId = memberId;
        this.regDate = regDate;
        this.jicName = jicName;
        this.sponsorName = sponsorName;
        this.parentName = parentName;
    }
}
