/*
 * TypeResolver built from a ResolverContext, with one shared Lazy value created from
 * ValueInitializer.DEFAULT.
 */
package unnamed;

import kotlin.Lazy;

public final class LazyDelegateHolder extends TypeResolver {
    public static final Lazy lazyValue = kotlin.a.b(ValueInitializer.DEFAULT);

    public LazyDelegateHolder(ResolverContext context) {
        super(context);
    }
}
