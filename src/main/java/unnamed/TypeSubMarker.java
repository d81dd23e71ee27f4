/*
 * Marker interface that adds no members to dr0.
 */
package unnamed;

public interface TypeSubMarker extends dr0 {
}
