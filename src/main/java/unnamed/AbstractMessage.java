/*
 * Abstract base implementing if1 that keeps a memoized hash code, starting at zero.
 */
package unnamed;

public abstract class AbstractMessage implements if1 {
    protected int memoizedHashCode = 0;
}
