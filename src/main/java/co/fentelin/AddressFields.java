/*
 * Holds one address record as five strings, all starting empty, together with the AddressMain
 * instance that created it.
 */
package co.fentelin;

final class AddressFields {

    final AddressMain main;

    AddressFields(AddressMain addressMain) {
        super();
        main = addressMain;
        roadAddr = "";
        roadAddrPart1 = "";
        roadAddrPart2 = "";
        jibunAddr = "";
        zipNo = "";
    }

    String roadAddr;
    String roadAddrPart1;
    String roadAddrPart2;
    String jibunAddr;
    String zipNo;
}
