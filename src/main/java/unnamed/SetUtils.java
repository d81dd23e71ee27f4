/*
 * Builds new insertion-ordered sets from a set plus more elements and leaves the input set
 * unchanged. The set's elements come first, and an added element already present keeps its earlier
 * place.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public abstract class SetUtils extends ActionBarCompat {
    public static final <T> LinkedHashSet<T> plusAll(Set<? extends T> set, Iterable<? extends T> iterable) {
        int size;
        Intrinsics.checkNotNullParameter(set, "<this>");
        Intrinsics.checkNotNullParameter(iterable, "elements");
        Collection<?> collection = null;
        Collection<?> collection2 = iterable instanceof Collection ? (Collection) iterable : null;
        if (collection2 != null) {
            collection = collection2;
        }
        // Without a known element count, reserve room for twice the current size.
        if (collection != null) {
            // For a Collection the size is exact, e.g. a 3-element set and a 4-element list give
            // 7, which mapCapacity then turns into a hash table capacity.
            size = collection.size() + set.size();
        } else {
            size = set.size() * 2;
        }
        LinkedHashSet<T> linkedHashSet = new LinkedHashSet<>(kotlin.collections.MapsKt.mapCapacity(size));
        linkedHashSet.addAll(set);
        // Any Iterable works here, including one that is not a Collection and whose size was only
        // estimated.
        kotlin.collections.CollectionsKt.addAll(linkedHashSet, iterable);
        return linkedHashSet;
    }

    public static final <T> LinkedHashSet<T> plusElement(Set<? extends T> set, T t) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        // One extra slot is reserved for t; if t is already present, the result has the same
        // elements as the input set.
        LinkedHashSet<T> linkedHashSet = new LinkedHashSet<>(kotlin.collections.MapsKt.mapCapacity(set.size() + 1));
        linkedHashSet.addAll(set);
        linkedHashSet.add(t);
        return linkedHashSet;
    }
}
