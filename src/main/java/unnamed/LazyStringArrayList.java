/*
 * Stores a list of strings whose elements may each be a String, a ByteStringValue or a raw byte
 * array, and converts them only when read. get decodes to a String and caches it in place when the
 * bytes are valid UTF-8. getByteString always caches the byte-string form. remove and set return
 * the decoded old value without caching it. add and set accept only Strings, so any other object
 * fails the cast.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

// Holds each element as a String, a byte string or raw UTF-8 bytes and converts on access.
public final class LazyStringArrayList extends AbstractList implements RandomAccess, LazyStringList {
    /**
     * A shared read-only wrapper around an empty instance.
     */
    public static final UnmodifiableLazyStringList EMPTY_UNMODIFIABLE;
    /**
     * The elements can be of mixed kinds, so reads must go through get or getByteString, never
     * through this list directly.
     */
    public final ArrayList<Object> list;

    static {
        LazyStringArrayList lazyStringArrayList = new LazyStringArrayList();
        EMPTY_UNMODIFIABLE = new UnmodifiableLazyStringList(lazyStringArrayList);
    }

    public LazyStringArrayList() {
        this.list = new ArrayList<>();
    }

    @Override 
    public final boolean addAll(Collection collection) {
        return addAll(this.list.size(), collection);
    }

    public LazyStringArrayList(LazyStringList list) {
        this.list = new ArrayList<>(list.size());
        // The list is pre-sized to the source's size before the copy.
        addAll(list);
    }

    @Override 
    public final boolean addAll(int i, Collection collection) {
        if (collection instanceof LazyStringList) {
            // For another LazyStringList its unmodifiable list is added instead, which for this
            // class holds the stored objects as they are, so byte strings and byte arrays are
            // copied undecoded.
            collection = ((LazyStringList) collection).asUnmodifiableList();
        }
        boolean addAll = this.list.addAll(i, collection);
        this.modCount++;
        return addAll;
    }

    @Override 
    public final ByteStringValue getByteString(int i) {
        ArrayList<Object> arrayList = this.list;
        Object obj = arrayList.get(i);
        ByteStringValue byteString;
        if (obj instanceof ByteStringValue) {
            byteString = (ByteStringValue) obj;
        } else if (obj instanceof String) {
            String str = (String) obj;
            try {
                byteString = new ByteStringImpl(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this catch exists only to satisfy the
                // checked exception.
                throw new RuntimeException("UTF-8 not supported?", e);
            }
        } else {
            byte[] bytes = (byte[]) obj;
            int length = bytes.length;
            byte[] copy = new byte[length];
            // The byte array is copied, so the cached byte string does not share the stored array.
            System.arraycopy(bytes, 0, copy, 0, length);
            byteString = new ByteStringImpl(copy);
        }
        // A value that is already a byte string is left in place; Strings and byte arrays are
        // replaced by the new ByteStringImpl.
        if (byteString != obj) {
            arrayList.set(i, byteString);
        }
        return byteString;
    }

    @Override 
    public final void add(ByteStringImpl byteStringImpl) {
        this.list.add(byteStringImpl);
        this.modCount++;
    }

    @Override 
    public final void clear() {
        this.list.clear();
        this.modCount++;
    }

    @Override 
    public final UnmodifiableLazyStringList getUnmodifiableView() {
        return new UnmodifiableLazyStringList(this);
    }

    @Override 
    public final int size() {
        return this.list.size();
    }

    @Override 
    public final Object get(int i) {
        ArrayList<Object> arrayList = this.list;
        Object obj = arrayList.get(i);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteStringValue) {
            ByteStringValue byteStringValue = (ByteStringValue) obj;
            String text = byteStringValue.toStringUtf8();
            // Text from a byte string is cached only when the bytes are valid UTF-8, so a byte
            // string with invalid bytes keeps its exact bytes.
            if (byteStringValue.isValidUtf8()) {
                arrayList.set(i, text);
            }
            return text;
        }
        byte[] bytes = (byte[]) obj;
        byte[] sharedBytes = ProtoInternal.BYTE_ARRAY;
        String str;
        try {
            str = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported?", e);
        }
        // Cache the decoded string only when the bytes are complete, valid UTF-8.
        if (Utf8Validator.isValidUtf8(bytes, 0, bytes.length) == 0) {
            arrayList.set(i, str);
        }
        return str;
    }

    @Override 
    public final List asUnmodifiableList() {
        return Collections.unmodifiableList(this.list);
    }

    @Override 
    public final void add(int i, Object element) {
        // The cast lets only Strings in through this path; a non-String throws ClassCastException
        // before the list changes.
        this.list.add(i, (String) element);
        this.modCount++;
    }

    @Override 
    public final Object remove(int i) {
        Object remove = this.list.remove(i);
        this.modCount++;
        if (remove instanceof String) {
            return (String) remove;
        }
        if (remove instanceof ByteStringValue) {
            // A removed byte string or byte array is decoded for the caller but not cached, since
            // it has left the list.
            return ((ByteStringValue) remove).toStringUtf8();
        }
        byte[] bytes = (byte[]) remove;
        byte[] sharedBytes = ProtoInternal.BYTE_ARRAY;
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported?", e);
        }
    }

    @Override 
    public final Object set(int i, Object element) {
        // The String cast rejects other types before anything is replaced.
        Object obj = this.list.set(i, (String) element);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteStringValue) {
            return ((ByteStringValue) obj).toStringUtf8();
        }
        byte[] bytes = (byte[]) obj;
        byte[] sharedBytes = ProtoInternal.BYTE_ARRAY;
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported?", e);
        }
    }
}
