/*
 * Declares a single-method callback that maps one object to another.
 */
package unnamed;

public interface ValueTransform {
    Object apply(Object obj);
}
