/*
 * Pre-draw listener whose kind picks the action: kind 0 calls q(0) on a CoordinatorLayout, and any
 * other kind checks an mn0's view rotation before each draw.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class PreDrawAction implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final Object target;

    public PreDrawAction(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.kind) {
            case 0:
                ((CoordinatorLayout) this.target).q(0);
                // Returning true lets the current draw pass go ahead.
                return true;
            default:
                mn0 impl = (mn0) this.target;
                float rotation = impl.v.getRotation();
                // Stores the new rotation in o and calls q only when the rotation has changed
                // since the last pass, so frames with an unchanged rotation do nothing extra.
                if (impl.o != rotation) {
                    impl.o = rotation;
                    impl.q();
                }
                return true;
        }
    }
}
