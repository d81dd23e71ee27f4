/*
 * Adds nothing to BaseMarker; implementing it only tags a type.
 */
package unnamed;

public interface FlowMarker extends BaseMarker {
}
