/*
 * Immutable triple of a type and its in- and out-projection TypeRefs. Both projections must be
 * non-null; the type itself may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectionPair {
    public final TypeNode type;
    public final TypeRef inProjection;
    public final TypeRef outProjection;

    public ProjectionPair(TypeNode type, TypeRef in, TypeRef out) {
        Intrinsics.checkNotNullParameter(in, "inProjection");
        Intrinsics.checkNotNullParameter(out, "outProjection");
        
        this.type = type;
        this.inProjection = in;
        this.outProjection = out;
    }

}
