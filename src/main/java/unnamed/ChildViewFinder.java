/*
 * Hands out item views one position at a time, from a fixed list of view holders or, when that
 * list is null, from the recycler. anchorPosition is the next position to return and step is its
 * signed increment. findNextView returns the view at the anchor and moves the anchor on. In the
 * list case it relies on updateAnchor to pick the next position.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class ChildViewFinder {
    public int anchorPosition;
    public List<androidx.recyclerview.widget.q> children;
    public int direction;
    public boolean hasMore;
    public int offset;
    public int step;
    public boolean isActive;
    public int available;
    public int scrollOffset;
    public int extraSpace;
    public int reservedSpace;
    public int lastDelta;

    // Moves the anchor to the nearest remaining child ahead of the given view, or -1 if there is none.
    public final void updateAnchor(View view) {
        int size = this.children.size();
        View closest = null;
        int i = Integer.MAX_VALUE;
        for (int i2 = 0; i2 < size; i2++) {
            View itemView = this.children.get(i2).itemView;
            ItemLayoutParams layoutParams = (ItemLayoutParams) itemView.getLayoutParams();
            if (itemView != view && !layoutParams.viewHolder.isRemoved()) {
                // Distance is measured along step, so views behind the anchor come out negative:
                // anchor 5, step 1 and children at 4, 7 and 9 give -1, 2 and 4, and 7 is chosen;
                // with step -1 the child at 4 would win instead.
                int layoutPosition = (layoutParams.viewHolder.getLayoutPosition() - this.anchorPosition) * this.step;
                if (layoutPosition >= 0 && layoutPosition < i) {
                    closest = itemView;
                    // No distance can beat 0, so the scan stops here.
                    if (layoutPosition == 0) {
                        break;
                    }
                    i = layoutPosition;
                }
            }
        }
        if (closest == null) {
            this.anchorPosition = -1;
        } else {
            this.anchorPosition = ((ItemLayoutParams) closest.getLayoutParams()).viewHolder.getLayoutPosition();
        }
    }

    public final View findNextView(androidx.recyclerview.widget.k recycler) {
        List<androidx.recyclerview.widget.q> list = this.children;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                View itemView = this.children.get(i).itemView;
                ItemLayoutParams layoutParams = (ItemLayoutParams) itemView.getLayoutParams();
                if (!layoutParams.viewHolder.isRemoved() && this.anchorPosition == layoutParams.viewHolder.getLayoutPosition()) {
                    updateAnchor(itemView);
                    return itemView;
                }
            }
            // No live child sits at the anchor, which is always the case once updateAnchor has set
            // it to -1.
            return null;
        }
        View itemView = recycler.n(this.anchorPosition, Long.MAX_VALUE).itemView;
        // Outside the list case the anchor simply advances by step, e.g. from 3 to 4 or, with step
        // -1, to 2.
        this.anchorPosition += this.step;
        return itemView;
    }
}
