/*
 * Turns a range of bytes into hex text, two characters per byte, by looking each half-byte up in
 * HEX_CHARS, the list built from the intervals '0'..'9' and 'a'..'f'.
 */
package unnamed;

import java.util.ArrayList;

public abstract class HexEncoder {
    public static final ArrayList HEX_CHARS = kotlin.collections.c.H0(new CharInterval('0', '9'), new CharInterval('a', 'f'));

    public static final String toHexString(byte[] bArr, int fromIndex, int toIndex) {
        // toIndex is exclusive; equal indices give "", and toIndex below fromIndex throws
        // NegativeArraySizeException.
        char[] chars = new char[(toIndex - fromIndex) * 2];

        int c1 = 0;
        while (fromIndex < toIndex) {
            byte b = bArr[fromIndex];

            int c2 = c1;

            int i = c1 + 1;
            // High half first; the & 0xF removes sign extension, so byte -1 gives indices 15 and
            // 15.
            chars[c2] = ((Character) HexEncoder.HEX_CHARS.get((b >> 4) & 0xF)).charValue();
            c1 = i + 1;
            chars[i] = ((Character) HexEncoder.HEX_CHARS.get(b & 0xF)).charValue();

            fromIndex++;
        }

        String str = new String(chars);

        return str;
    }
}
