package co.fentelin;

final class AddressFields {

    final AddressMain main;

    AddressFields(AddressMain addressMain) {
        super();
        main = addressMain;
        part1 = "";
        part2 = "";
        part3 = "";
        part4 = "";
        part5 = "";
    }

    String part1;
    String part2;
    String part3;
    String part4;
    String part5;
}
