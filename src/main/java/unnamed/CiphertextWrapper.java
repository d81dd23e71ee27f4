/*
 * Pairs a ciphertext with the initialization vector that goes with it, as a data holder whose
 * equals, hashCode and toString cover both arrays.
 */
package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class CiphertextWrapper
{
    public final byte[] ciphertext;
    public final byte[] initializationVector;

    public CiphertextWrapper(byte[] ciphertext, byte[] initializationVector)
    {
        // Both arrays are stored as given without copying, so later changes by the caller show
        // through this object.
        this.ciphertext = ciphertext;
        this.initializationVector = initializationVector;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }

        if (!(other instanceof CiphertextWrapper))
        {
            return false;
        }

        // Intrinsics.areEqual falls back on Object.equals, which for arrays is identity, so each
        // field matches only when both refer to the same array or both are null.
        byte[] ciphertext = ((CiphertextWrapper)other).ciphertext;
        if (!Intrinsics.areEqual(this.ciphertext, ciphertext))
        {
            return false;
        }

        byte[] initializationVector = ((CiphertextWrapper)other).initializationVector;
        if (!Intrinsics.areEqual(this.initializationVector, initializationVector))
        {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode()
    {
        // Hash is 31 times the content hash of the ciphertext plus the content hash of the IV; two
        // empty arrays give 31 * 1 + 1 = 32, and a null array counts as 0.
        int result = Arrays.hashCode(this.ciphertext) * 31;

        return Arrays.hashCode(this.initializationVector) + result;
    }

    @Override
    public final String toString()
    {
        // Arrays.toString prints element values, for example "[1, -2]", or "null" for a null
        // array.
        String ciphertextText = Arrays.toString(this.ciphertext);
        String ivText = Arrays.toString(this.initializationVector);

        StringBuilder sb = new StringBuilder();
        sb.append("CiphertextWrapper(ciphertext=");
        sb.append(ciphertextText);
        sb.append(", initializationVector=");
        sb.append(ivText);
        sb.append(")");

        return sb.toString();
    }
}
