/*
 * Immutable pair of a UInt128 quotient and an int remainder with value equality: two results are
 * equal when their quotients are equal and their remainders match. hashCode combines the
 * quotient's hash times 31 with the remainder's hash.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DivisionResult {
    public final UInt128 quotient;
    public final int remainder;

    public DivisionResult(UInt128 quotient, int remainder) {
        this.quotient = quotient;
        this.remainder = remainder;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DivisionResult)) {
            return false;
        }
        DivisionResult divisionResult = (DivisionResult) other;
        return Intrinsics.areEqual(this.quotient, divisionResult.quotient) && this.remainder == divisionResult.remainder;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.remainder) + (this.quotient.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The remainder is printed as an unsigned value.
        return "DivisionResult(quotient=" + this.quotient + ", remainder=" + String.valueOf(this.remainder & 0xffffffffL) + ")";
    }
}
