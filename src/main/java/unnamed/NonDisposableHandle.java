/*
 * Shared no-op handle: b does nothing, c always returns false, getParent returns null, and
 * toString returns a fixed name.
 */
package unnamed;

public final class NonDisposableHandle implements pb0, ct {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final void b() {
    }

    @Override
    public final boolean c(Throwable cause) {
        return false;
    }

    @Override
    public final mz0 getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
