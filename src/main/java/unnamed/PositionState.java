/*
 * Holds a layout manager reference plus a last and a pending position and offset pair, with no
 * behavior of its own.
 */
package unnamed;

public final class PositionState {
    public androidx.recyclerview.widget.q layoutManager;
    public int lastPosition;
    public int lastOffset;
    public int pendingPosition;
    public int pendingOffset;

}
