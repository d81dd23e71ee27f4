/*
 * Exposes one shared INSTANCE of a subclass that adds nothing to its parent.
 */
package unnamed;

public final class DefaultTypeChecker extends kotlin.reflect.jvm.internal.impl.types.checker.a {
    public static final DefaultTypeChecker INSTANCE = new DefaultTypeChecker();
}
