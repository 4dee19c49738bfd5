/*
 * Holds one member search result as plain fields set by the constructor, along with the
 * MemberSearch it belongs to. cnt is the only numeric field.
 */
package co.fentelin;

final class MemberItem {
    final MemberSearch search;

    String no;
    String uid;
    String nameH;
    String country;
    String accept;
    int cnt;
    String center;

    public MemberItem(MemberSearch search, String no, String uid, String nameH, String country, String accept, int cnt,
            String center) {
        super();

        this.search = search;
        this.no = no;
        this.uid = uid;
        this.nameH = nameH;
        this.country = country;
        this.accept = accept;
        this.cnt = cnt;
        this.center = center;
    }
}
