/*
 * Wraps a Throwable; toString delegates to it, so a null throwable makes toString throw.
 */
package unnamed;

public final class ThrowableHolder {
    public final Throwable throwable;

    public ThrowableHolder(Throwable th) {
        this.throwable = th;
    }

    @Override
    public final String toString() {
        return this.throwable.toString();
    }
}
