/*
 * Immutable unsigned 128-bit integer kept as two 64-bit halves. Ordering, equality and hashing
 * work on the halves directly, and toString prints the decimal value by repeated division by one
 * billion, prepending nine-digit chunks.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class UInt128 implements Comparable {
    public static final UInt128 ZERO = new UInt128(0L, 0L);
    public final long high;
    public final long low;

    public UInt128(long high, long low) {
        this.high = high;
        this.low = low;
    }

    @Override
    public final int compareTo(Object obj) {
        UInt128 uInt128 = (UInt128) obj;
        Intrinsics.checkNotNullParameter(uInt128, "other");
        // Halves compare unsigned, high first: a high of -1 (all bits set) ranks above a high of
        // 1; low only breaks ties.
        int compareUnsigned = Long.compareUnsigned(this.high, uInt128.high);
        return compareUnsigned == 0 ? Long.compareUnsigned(this.low, uInt128.low) : compareUnsigned;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any object whose Kotlin class is not UInt128 is unequal.
        if (obj == null || !Reflection.getOrCreateKotlinClass(UInt128.class).equals(Reflection.getOrCreateKotlinClass(obj.getClass()))) {
            return false;
        }
        UInt128 uInt128 = (UInt128) obj;
        if (this.high != uInt128.high) {
            return false;
        }
        return this.low == uInt128.low;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.low) + (Long.hashCode(this.high) * 31);
    }

    @Override
    public final String toString() {
        UInt128 uInt128 = this;
        StringBuilder sb = null;
        // Each pass divides by 10^9; the remainder is the next nine digits from the right and the
        // quotient feeds the next pass.
        while (true) {
            long high = uInt128.high;
            UInt128 zero = ZERO;
            long low = uInt128.low;
            DivisionResult divisionResult;
            // Zero yields quotient zero and remainder 0, so ZERO prints as "0".
            if (high == 0L && low == 0L) {
                divisionResult = new DivisionResult(zero, 0);
            } else {
                // long division by 10^9, one 32-bit word at a time
                long word0 = high >>> 32;
                long word1 = high & 0xffffffffL;
                long word2 = low >>> 32;
                long word3 = low & 0xffffffffL;
                long divisor = 1000000000 & 0xffffffffL;
                long q0 = Long.divideUnsigned(word0, divisor) & 0xffffffffL;
                // The previous remainder, below 10^9, shifted up 32 bits plus the next word fits
                // in 64 bits, so each unsigned division is exact and each partial quotient fits in
                // 32 bits.
                long r0 = (Long.remainderUnsigned(word0, divisor) << 32) + word1;
                long q1 = Long.divideUnsigned(r0, divisor) & 0xffffffffL;
                long r1 = (Long.remainderUnsigned(r0, divisor) << 32) + word2;
                long q2 = Long.divideUnsigned(r1, divisor) & 0xffffffffL;
                long r2 = (Long.remainderUnsigned(r1, divisor) << 32) + word3;
                long q3 = Long.divideUnsigned(r2, divisor) & 0xffffffffL;
                int remainder = (int) Long.remainderUnsigned(r2, divisor);
                UInt128 quotient = new UInt128(q1 + (q0 << 32), (q2 << 32) + q3);
                divisionResult = new DivisionResult(quotient, remainder);
            }
            String num = Integer.toUnsignedString(divisionResult.remainder);
            uInt128 = divisionResult.quotient;
            // The most significant chunk stays unpadded: 10^9 first leaves remainder 0, stored as
            // "000000000", then 1 with quotient zero, giving "1000000000".
            if (uInt128.equals(zero)) {
                if (sb != null) {
                    sb.insert(0, num);
                    num = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(num, "{\n                    bu\u2026tring()\n                }");
                }
                return num;
            }
            if (sb == null) {
                sb = new StringBuilder(38);
            }
            sb.insert(0, num);
            // Inner chunks are padded to nine digits, so remainder 42 becomes "000000042".
            sb.insert(0, StringsKt.repeat("0", 9 - num.length()));
        }
    }
}
