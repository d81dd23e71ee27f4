/*
 * Wraps a long read as an unsigned 64-bit number. Ordering flips the sign bit so that signed
 * comparison gives unsigned order, equality and hash use the raw bits, and toString prints the
 * unsigned decimal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedLong implements Comparable {
    public final long value;

    public UnsignedLong(long value) {
        this.value = value;
    }

    /**
     * other must be an UnsignedLong, or the cast throws. XOR with Long.MIN_VALUE turns -1 (2^64-1)
     * into Long.MAX_VALUE and 1 into MIN_VALUE+1, so -1 sorts above 1.
     */
    @Override
    public final int compareTo(Object other) {
        long otherValue = ((UnsignedLong) other).value;
        long left = this.value ^ Long.MIN_VALUE;
        long right = Long.MIN_VALUE ^ otherValue;
        if (left < right) {
            return -1;
        }
        return left == right ? 0 : 1;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof UnsignedLong) && this.value == ((UnsignedLong) other).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        long number = this.value;
        // Non-negative values print as an ordinary signed decimal.
        if (number >= 0) {
            c40.e(10);
            String l = Long.toString(number, 10);
            Intrinsics.checkNotNullExpressionValue(l, "toString(...)");
            return l;
        }
        // Unsigned division by 10 without overflowing the sign bit
        long quotient = ((number >>> 1) / 10) << 1;
        // For -1: the quotient is 1844674407370955160 and the remainder 15, corrected to
        // 1844674407370955161 and 5, which prints 18446744073709551615.
        long remainder = number - (quotient * 10);
        if (remainder >= 10) {
            remainder -= 10;
            quotient += 1;
        }
        StringBuilder sb = new StringBuilder();
        c40.e(10);
        String l2 = Long.toString(quotient, 10);
        Intrinsics.checkNotNullExpressionValue(l2, "toString(...)");
        sb.append(l2);
        c40.e(10);
        String l3 = Long.toString(remainder, 10);
        Intrinsics.checkNotNullExpressionValue(l3, "toString(...)");
        sb.append(l3);
        return sb.toString();
    }
}
