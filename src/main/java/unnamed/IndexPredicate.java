/*
 * Single-method test that answers whether a given integer index matches.
 */
package unnamed;

public interface IndexPredicate {
    boolean matchesIndex(int i);
}
