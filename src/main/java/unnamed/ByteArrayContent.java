/*
 * Holds the bytes served through ByteProvider, either copied from a caller's array (mode 0) or
 * produced by ByteStrings.decode from a string (mode 1).
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayContent implements ByteProvider {
    public final byte[] bytes;
    public final int mode;

    public ByteArrayContent(byte[] bytes) {
        this.mode = 0;
        // The copy means later writes to the caller's array do not reach this object; a null array
        // throws NullPointerException at bytes.length.
        this.bytes = Arrays.copyOf(bytes, bytes.length);
    }

    public ByteArrayContent(String text) {
        this.mode = 1;
        this.bytes = ByteStrings.decode(text);
    }

    @Override
    public final byte[] getBytes() {
        byte[] bytes = this.bytes;

        // Both branches return the stored array itself rather than a copy.
        switch (this.mode) {
            case 0:
                return bytes;
            default:
                return bytes;
        }
    }
}
