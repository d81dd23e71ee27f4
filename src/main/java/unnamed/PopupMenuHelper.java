/*
 * Builds and shows a popup menu for an anchor view. getPopup creates the popup on first use,
 * choosing between two popup types by the screen's smallest real dimension, and copies the
 * helper's menu, anchor, callback, overlap and gravity settings into it. Later changes to those
 * fields don't reach a popup that is already built. showAt gets or builds the popup, positions it
 * and shows it, and dismiss drops it so the next call builds a fresh one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.hbb20.R;

public class PopupMenuHelper {
    public PopupMenuHelper(
            int popupStyleAttr,
            he1 menu,
            Context context,
            View anchorView,
            boolean overflowOnly) {
        this.context = context;
        this.menuBuilder = menu;
        this.anchorView = anchorView;
        this.compactMode = overflowOnly;
        this.popupStyleRes = popupStyleAttr;
    }

    public final Context context;
    public final he1 menuBuilder;
    public final boolean compactMode;
    public final int popupStyleRes;

    public Popup popup;
    public View anchorView;

    /**
     * START is relative, so showAt resolves it against the anchor's layout direction before using
     * it.
     */
    public int gravity = Gravity.START;
    public boolean overlapAnchor;

    public MenuPresenterCallback presenterCallback;
    public final DismissListener internalDismissListener = new DismissListener(this);
    public DismissListener dismissListener;


    // Creates the popup lazily; wide screens get the standard popup, others the compact one.
    public final Popup getPopup() {
        if (popup == null) {
            Context context = this.context;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            Display display = windowManager.getDefaultDisplay();
            display.getRealSize(point);
            Popup b;
            // Compares the smaller of the real width and height in pixels with the dimension
            // resource; a 1080x2340 screen, for example, is tested with 1080.
            if (Math.min(point.x, point.y) >= context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                b = new StandardPopup(
                        context,
                        anchorView,
                        popupStyleRes,
                        compactMode);
            } else {
                b = new CompactPopup(
                        popupStyleRes,
                        menuBuilder,
                        context,
                        anchorView,
                        compactMode
                );
            }

            b.n(menuBuilder);
            // The popup gets internalDismissListener, which is built with this helper; the
            // separately set dismissListener is only called from dismiss().
            b.t(internalDismissListener);
            b.p(anchorView);
            b.f(presenterCallback);
            b.q(overlapAnchor);
            b.r(gravity);
            popup = b;
        }
        return popup;
    }

    public final boolean isShowing() {
        ShowablePopup popup = this.popup;
        return popup != null && popup.c();
    }

    /**
     * Clearing popup before notifying means the next getPopup or showAt builds a new one.
     */
    public void dismiss() {
        popup = null;
        DismissListener listener = dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final void showAt(
            int x, int y, boolean isPress, boolean overlapAnchor) {
        Popup popup = getPopup();
        popup.u(overlapAnchor);

        if (isPress) {
            int absoluteGravity = Gravity.getAbsoluteGravity(
                    gravity, anchorView.getLayoutDirection());
            // When the horizontal part of the resolved gravity is RIGHT, x is moved left by the
            // anchor's width.
            if (((absoluteGravity & 7) == Gravity.RIGHT)) {
                x -= anchorView.getWidth();
            }
            popup.s(x);
            popup.v(y);
            // The epicenter is a 48dp square centred on (x, y): at density 2.0 halfSize is 48 px,
            // so the rect spans x-48 to x+48 and y-48 to y+48.
            int halfSize = (int) (48 * context.getResources().getDisplayMetrics().density / 2);
            Rect epicenter = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
            popup.c = epicenter;
        }
        popup.a();
    }
}
