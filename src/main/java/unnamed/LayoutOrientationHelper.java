/*
 * Abstract base for measuring and shifting a layout's children along one axis; subclasses supply
 * start, end, size and padding values and move children. The two constructors serve different
 * owner types, start the last recorded total space at different values, and each keeps its own
 * scratch bounds object.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class LayoutOrientationHelper {
    public final Object layoutManager;
    public int lastTotalSpace;
    public final Object temp;

    public LayoutOrientationHelper(androidx.recyclerview.widget.j j) {
        // MIN_VALUE means no total space has been recorded yet.
        this.lastTotalSpace = Integer.MIN_VALUE;
        this.temp = new Rect();
        this.layoutManager = j;
    }

    public LayoutOrientationHelper(ChildLayoutOwner owner) {
        this.lastTotalSpace = 0;
        this.temp = new ScratchBounds();
        this.layoutManager = owner;
    }

    /**
     * Orientation 0 or 1 picks the axis passed to AxisOrientationHelper; any other value throws.
     */
    public static LayoutOrientationHelper createOrientationHelper(androidx.recyclerview.widget.j j, int i) {
        if (i == 0) {
            return new AxisOrientationHelper(j, 0);
        }
        if (i == 1) {
            return new AxisOrientationHelper(j, 1);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedEndMargin(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getEndAfterPadding();

    public abstract int getEndMargin();

    public abstract int getEndPadding();

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    public abstract int getContainerSize();

    public int getTotalSpaceChange() {
        if (Integer.MIN_VALUE == this.lastTotalSpace) {
            return 0;
        }
        // For example, a container of 1080 against a last value of 1000 gives 80; with the second
        // constructor the last value starts at 0, so the whole container size is returned.
        return getContainerSize() - this.lastTotalSpace;
    }

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedStartMargin(View view);

    public abstract void offsetChildren(int i);
}
