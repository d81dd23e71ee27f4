/*
 * Value object describing a method signature: return type, value parameters, type parameters and
 * errors. equals, hashCode and toString treat an absent receiver type and a false
 * stable-parameter-names flag as fixed parts of the data, so two signatures match only when their
 * four stored fields match.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MethodSignature {
    public final TypeRef returnType;
    public final List valueParameters;
    public final ArrayList typeParameters;
    public final List errors;

    /**
     * Only the two lists are null-checked here, but equals and hashCode also call methods on
     * returnType and typeParameters, so both must be non-null.
     */
    public MethodSignature(TypeRef typeRef, List valueParameters, ArrayList typeParameters, List errors) {
        Intrinsics.checkNotNullParameter(valueParameters, "valueParameters");
        Intrinsics.checkNotNullParameter(errors, "errors");
        this.returnType = typeRef;
        this.valueParameters = valueParameters;
        this.typeParameters = typeParameters;
        this.errors = errors;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MethodSignature)) {
            return false;
        }
        MethodSignature methodSignature = (MethodSignature) obj;
        if (!this.returnType.equals(methodSignature.returnType)) {
            return false;
        }
        // The areEqual(null, null) term stands for the absent receiver type and is always true.
        if (Intrinsics.areEqual(null, null) && Intrinsics.areEqual(this.valueParameters, methodSignature.valueParameters) && this.typeParameters.equals(methodSignature.typeParameters) && Intrinsics.areEqual(this.errors, methodSignature.errors)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The absent receiver type contributes 0, hence 31 * 31
        int i = this.returnType.hashCode() * 961;
        // For example, a returnType hash of 1 gives 961, and an empty value-parameter list (hash
        // 1) then gives (1 + 961) * 31 = 29822.
        int i1 = (this.valueParameters.hashCode() + i) * 31;
        int mixed = HashCombiner.mixBoolean((this.typeParameters.hashCode() + i1) * 31, 31, false);
        return this.errors.hashCode() + mixed;
    }

    @Override
    public final String toString() {
        return "MethodSignatureData(returnType=" + this.returnType + ", receiverType=null, valueParameters=" + this.valueParameters + ", typeParameters=" + this.typeParameters + ", hasStableParameterNames=false, errors=" + this.errors + ')';
    }
}
