/*
 * Pairs an int index with an array of FontRequestResult values and stores both exactly as given.
 */
package unnamed;

public final class IndexedItems {
    public final int index;
    public final FontRequestResult[] items;

    public IndexedItems(int i, FontRequestResult[] items) {
        this.index = i;
        this.items = items;
    }
}
