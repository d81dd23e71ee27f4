/*
 * Holds objects in an AtomicReferenceArray and replaces it with a larger copy when a write lands
 * past its end. Reads take one snapshot of the volatile reference and return null for an index
 * beyond it. Writes inside the current capacity go straight into the current array.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray
{
    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int initialCapacity) {
        array = new AtomicReferenceArray<Object>(initialCapacity);
    }

    public int size() {
        return array.length();
    }

    public Object get(int index) {
        AtomicReferenceArray<Object> curr = array;
        return index < curr.length() ? curr.get(index) : null;
    }

    public void set(int index, ArrayEntry value) {
        AtomicReferenceArray<Object> curr = array;

        int oldCapacity = curr.length();

        if (index < oldCapacity) {
            curr.set(index, value);
            return;
        }

        // Grow to at least double the old capacity
        int newCapacity = index + 1;
        // Example: with capacity 4, index 5 gives index + 1 = 6 and doubled = 8, so the new array
        // has 8 slots; index 20 gives 21 slots instead.
        int doubled = 2 * oldCapacity;
        AtomicReferenceArray<Object> n =
                new AtomicReferenceArray<>(newCapacity < doubled ? doubled : newCapacity);
        for (int i = 0; i < oldCapacity; i++) {
            n.set(i, curr.get(i));
        }
        n.set(index, value);
        array = n;
    }
}
