/*
 * Adds no members; every implementer is simply also a gg0.
 */
package unnamed;

public interface ExtensibleMarker extends gg0 {

}
