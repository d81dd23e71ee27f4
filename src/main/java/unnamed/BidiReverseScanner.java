/*
 * Walks a CharSequence backwards one code point at a time and returns each code point's Unicode
 * bidi directionality. A table built once at class load answers chars below U+0700 without calling
 * Character each time; chars at or above U+0700 and all surrogate pairs still go through
 * Character.
 */
package unnamed;

public final class BidiReverseScanner {

    public final CharSequence str;
    public final int length;
    public int index;
    public char lastChar;

    /**
     * Holds 1792 entries, which is 0x700, so it covers exactly the chars below U+0700 that the
     * fast path indexes.
     */
    public static final byte[] directionalityTable = new byte[1792];

    static {
        for (int i = 0; i < directionalityTable.length; i++) {
            directionalityTable[i] = Character.getDirectionality(i);
        }
    }

    public BidiReverseScanner(CharSequence str) {
        this.str = str;
        length = str.length();
    }

    /**
     * Moves index back past one code point and returns its directionality. index must be above 0
     * before each call, or charAt(-1) throws; the constructor leaves it at 0, so a caller has to
     * set it first.
     */
    public final byte previousDirectionality() {
        lastChar = str.charAt(index - 1);
        // A low surrogate preceded by a high one is read as one code point, so index drops by 2;
        // an unpaired low surrogate drops it by 1. In both cases lastChar keeps the low surrogate,
        // not the full code point.
        if (Character.isLowSurrogate(lastChar)) {
            final int codePoint = Character.codePointBefore(str, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }

        index--;
        // Characters below U+0700 are looked up in the precomputed table
        return lastChar < 0x0700 ? directionalityTable[lastChar] : Character.getDirectionality(lastChar);
    }
}
