/*
 * Models a captured type constructor built around a single type projection, which is read for its
 * variance and its type. It never reports nullability, has no declaration descriptor and takes no
 * type parameters. Its supertypes come from the projection's variance, falling back on the default
 * supertype of the built-ins. The built-ins are themselves reached through the projection's own
 * type constructor, so every non-trivial answer goes back to the projection.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class CapturedTypeConstructor implements CapturedTypeMarker {

	public final LookupValue projection;
	public TypeConstructorCache typeCache;

	public CapturedTypeConstructor(LookupValue lookupValue) {
		Intrinsics.checkNotNullParameter(lookupValue, "projection");
		this.projection = lookupValue;
		lookupValue.getVariance();
		Variance variance = Variance.INVARIANT;
	}

	@Override
	public final boolean isMarkedNullable() {
		return false;
	}

	@Override
	public final LookupValue getProjection() {
		return this.projection;
	}

	@Override
	public final ev getDeclarationDescriptor() {
		return null;
	}

	@Override
	public final Collection getSupertypes() {
		LookupValue lookupValue = this.projection;
		TypeRef supertype;
		// Only an out-projection contributes its own type as the supertype; in and invariant
		// projections both fall back on the built-ins' default supertype.
		if (lookupValue.getVariance() == Variance.OUT_VARIANCE) {
			supertype = lookupValue.getType();
		} else {
			supertype = getBuiltIns().getDefaultSupertype();
		}
		// Throws rather than return a collection holding null if either source yields no type.
		Intrinsics.checkNotNull(supertype);
		return (Collection) ty2.P(supertype);
	}

	@Override
	public final List getParameters() {
		return EmptyList.c;
	}

	@Override
	public final TypeResolver getBuiltIns() {
		// The built-ins are looked up again on each call through the projection's type; nothing is
		// cached here.
		TypeResolver builtIns = this.projection.getType().getConstructor().getBuiltIns();
		Intrinsics.checkNotNullExpressionValue(builtIns, "getBuiltIns(...)");
		return builtIns;
	}

	@Override
	public final String toString() {
		return "CapturedTypeConstructor(" + this.projection + ')';
	}
}
