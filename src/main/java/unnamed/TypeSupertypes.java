/*
 * Holds a non-null collection of all supertypes, plus a mutable supertypes list that starts as
 * Preconditions.emptyList(EmptyHolder.EMPTY_LIST) and can be reassigned later.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TypeSupertypes {
    public final Collection allSupertypes;
    public List supertypes;

    public TypeSupertypes(Collection allSupertypes) {
        Intrinsics.checkNotNullParameter(allSupertypes, "allSupertypes");
        this.allSupertypes = allSupertypes;
        this.supertypes = Preconditions.emptyList(EmptyHolder.EMPTY_LIST);
    }
}
