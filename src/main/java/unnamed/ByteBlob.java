/*
 * Holds a byte array and hands a copy of its first 25 bytes to the prefix-holding superclass,
 * while getData returns the whole original array.
 */
package unnamed;

import java.util.Arrays;

public final class ByteBlob extends BytePrefixHolder {
    public final byte[] data;

    public ByteBlob(
            byte[] data) {
        // copyOfRange pads with zero bytes when data holds fewer than 25 bytes, and a null array
        // throws here before any field is set.
        super(Arrays.copyOfRange(data, 0, 25));
        this.data = data;
    }

    @Override
    public final byte[] getData() {
        return this.data;
    }
}
