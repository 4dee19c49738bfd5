/*
 * Wraps a single mutable text string given at construction.
 */
package co.fentelin;

final class StorageMonthItem {
    String text;

    public StorageMonthItem(String text) {
        super();

        this.text = text;
    }
}
