/*
 * List wrapper that keeps its source type and gives the base class a LazyFunction built from that
 * source and the code 26.
 */
package unnamed;

import java.util.List;

public final class LazyCollection extends LazyListBase {
    public final TypeRef source;

    public LazyCollection(List list, TypeRef source) {
        super(list, new LazyFunction(source, 26));
        this.source = source;
    }
}
