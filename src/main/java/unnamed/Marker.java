/*
 * Adds no members of its own; only extends BaseListener.
 */
package unnamed;

public interface Marker extends BaseListener {
}
