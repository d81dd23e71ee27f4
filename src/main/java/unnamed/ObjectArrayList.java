/*
 * Stores objects in an array that grows as elements are added, with size counting the leading
 * slots that are in use. Each mutating method calls ensureModifiable first, then checks bounds,
 * shifts or grows the array, and bumps modCount. mutableCopyWithCapacity creates a mutable copy
 * with a chosen capacity, which is how the immutable EMPTY_LIST can give rise to a list that
 * accepts changes.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

/**
 * An array-backed list of objects that can be marked as unmodifiable.
 */

public final class ObjectArrayList extends AbstractArrayList implements RandomAccess {

    /**
     * The array backing this instance.
     */
    public Object[] array;

    /**
     * The size of this instance.
     */
    public int size;

    /** Shared empty backing array. */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Built with mutable set to false and a zero-length array, so it can serve as a shared empty
     * instance.
     */
    public static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(ObjectArrayList.EMPTY_ARRAY, 0, false);

    /**
     * Creates a new instance with the provided array and size
     */
    public ObjectArrayList(Object[] array, int size, boolean mutable) {
        super(mutable);
        this.array = array;
        this.size = size;
    }

    @Override
    public final ExpandableList mutableCopyWithCapacity(int required) {
        // The copy has to hold every current element, so a capacity below size is rejected.
        if (required < size)
            throw new IllegalArgumentException();

        // A capacity of zero reuses the shared empty array. Otherwise Arrays.copyOf pads the copy
        // with nulls up to required; for example, size 3 with required 8 gives 5 empty slots.
        Object[] newArray = required == 0 ? EMPTY_ARRAY : Arrays.copyOf(array, required);
        return new ObjectArrayList(newArray, size, true);
    }

    /**
     * Accepts only positions that already hold an element, so index == size is out of range here.
     */
    public final void checkIndex(int index) {
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException(LocaleUtils.concat("Index:", index, ", Size:", size));
    }

    @Override
    public final void add(int index, Object element) {
        ensureModifiable();

        // The upper bound is inclusive because inserting at size appends to the end.
        if (index < 0 || index > size) 
            throw new IndexOutOfBoundsException(LocaleUtils.concat("Index:", index, ", Size:", size));

        if (size < array.length) {
            // When there is spare room, the tail shifts one slot to the right in place to open a
            // gap at index.
            System.arraycopy(array, index, array, index + 1, size - index);
        } else {
            // The new capacity is one and a half times the old length plus one, and at least 10:
            // length 0 becomes 10, 10 becomes 16, and 20 becomes 31.
            Object[] newArray = new Object[Math.max(array.length * 3 / 2 + 1, 10)];
            // Copies the head and the tail into the new array around the gap, so growing and
            // shifting happen in a single pass.
            System.arraycopy(array, 0, newArray, 0, index);
            System.arraycopy(array, index, newArray, index + 1, size - index);
            array = newArray;
        }
        array[index] = element;
        size++;
        modCount++;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public final Object remove(int index) {
        ensureModifiable();
        checkIndex(index);
        final Object oldValue = array[index];
        // Removing the last element needs no shift, because only size shrinks.
        if (index < size - 1) 
            System.arraycopy(array, index + 1, array, index, size - index - 1);
        size--;
        modCount++;
        return oldValue;
    }

    @Override
    public final Object set(int index, Object newValue) {
        ensureModifiable();
        checkIndex(index);
        Object oldValue = array[index];
        array[index] = newValue;
        modCount++;
        return oldValue;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final boolean add(Object element) {
        ensureModifiable();

        // Uses the same growth rule as the indexed add, but because it always appends, a plain
        // copy is enough.
        if (size == array.length) {
            int newCapacity = Math.max(array.length * 3 / 2 + 1, 10);
            array = Arrays.copyOf(array, newCapacity);
        }
        array[size++] = element;
        modCount++;
        return true;
    }
}
