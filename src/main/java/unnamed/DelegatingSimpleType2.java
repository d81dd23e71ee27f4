/*
 * Wraps a SimpleTypeRef to stand for a type parameter that is never marked nullable. The replace
 * methods build a new wrapper around a changed delegate, so the wrapper survives attribute
 * changes. makeNullable(true) instead returns the delegate made nullable and drops the wrapper.
 * replaceType turns a substituted type into a not-null form: a simple type, or each bound of a
 * flexible type, is made non-nullable and wrapped again when it is a type parameter, and a
 * flexible input keeps its enhancement.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DelegatingSimpleType2 extends DelegatingSimpleType implements CustomTypeParameter {
    public final SimpleTypeRef delegate;

    /**
     * The constructor rejects a null delegate, so every instance wraps a real type.
     */
    public DelegatingSimpleType2(SimpleTypeRef delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public final SimpleTypeRef delegate() {
        return this.delegate;
    }

    @Override
    public final boolean isTypeParameter() {
        return true;
    }

    @Override
    public final boolean isMarkedNullable() {
        return false;
    }

    @Override
    public final DelegatingSimpleType replaceDelegate(SimpleTypeRef delegate) {
        return new DelegatingSimpleType2(delegate);
    }

    @Override
    public final Type2 replaceAttributes(AttributeSet2 newAttributes) {
        Intrinsics.checkNotNullParameter(newAttributes, "newAttributes");
        return new DelegatingSimpleType2(this.delegate.replaceSimpleAttributes(newAttributes));
    }
    
    @Override
    public final Type2 replaceType(TypeRef replacement) {
        Type2 result;
        Intrinsics.checkNotNullParameter(replacement, "replacement");
        Type2 unwrapped = replacement.unwrap();
        // A replacement that is neither a type parameter nor nullable needs no change, so it is
        // returned as unwrapped and without this wrapper.
        if (!TypeChecks.isTypeParameter(unwrapped) && !TypeChecks.isNullable(unwrapped)) {
            return unwrapped;
        }
        // Example: a nullable type-parameter simple type T? becomes T and is then wrapped again,
        // so it still reports isTypeParameter true and isMarkedNullable false.
        if (unwrapped instanceof SimpleTypeRef) {
            SimpleTypeRef simpleType = (SimpleTypeRef) unwrapped;
            SimpleTypeRef notNullType = simpleType.makeNullable(false);
            result = notNullType;
            if (TypeChecks.isTypeParameter(simpleType)) {
                result = new DelegatingSimpleType2(notNullType);
            }
        } else if (unwrapped instanceof FlexibleTypeBase) {
            FlexibleTypeBase flexibleType = (FlexibleTypeBase) unwrapped;
            SimpleTypeRef lowerBound = flexibleType.lowerBound;
            SimpleTypeRef lowerNotNull = lowerBound.makeNullable(false);
            SimpleTypeRef newLower = lowerNotNull;
            if (TypeChecks.isTypeParameter(lowerBound)) {
                newLower = new DelegatingSimpleType2(lowerNotNull);
            }
            SimpleTypeRef upperBound = flexibleType.upperBound;
            SimpleTypeRef upperNotNull = upperBound.makeNullable(false);
            SimpleTypeRef newUpper = upperNotNull;
            if (TypeChecks.isTypeParameter(upperBound)) {
                newUpper = new DelegatingSimpleType2(upperNotNull);
            }
            // The rebuilt flexible type gets the enhancement of the original unwrapped type
            // attached, so that enhancement is kept after substitution.
            result = kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt.wrapEnhancement(AtomicUpdaterBase.flexibleType(newLower, newUpper), kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt.getEnhancement(unwrapped));
        } else {
            // Any other kind of unwrapped type is rejected, and the type is named in the message.
            throw new IllegalStateException(("Incorrect type: " + unwrapped).toString());
        }
        return result;
    }

    @Override
    public final SimpleTypeRef makeNullable(boolean nullable) {
        // Asking for nullable returns the delegate made nullable and loses the wrapper. Asking for
        // not-null returns this unchanged, because isMarkedNullable is already false.
        return nullable ? this.delegate.makeNullable(true) : this;
    }

    @Override
    public final SimpleTypeRef replaceSimpleAttributes(AttributeSet2 newAttributes) {
        Intrinsics.checkNotNullParameter(newAttributes, "newAttributes");
        return new DelegatingSimpleType2(this.delegate.replaceSimpleAttributes(newAttributes));
    }
}
