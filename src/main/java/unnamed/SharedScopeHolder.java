/*
 * Holds one Scope from ScopeFactory.create, made at class load.
 */
package unnamed;

public abstract class SharedScopeHolder {
    public static final Scope SHARED_SCOPE = ScopeFactory.create();
}
