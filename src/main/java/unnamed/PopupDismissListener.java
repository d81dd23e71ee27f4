/*
 * When the popup closes, removes the layout listener from the anchor view's tree observer so it
 * stops receiving layout callbacks; a null observer skips the removal.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
   public final AnchoredPopup owner;
   public final PopupLayoutListener layoutListener;

   public PopupDismissListener(AnchoredPopup owner, PopupLayoutListener layoutListener) {
      this.owner = owner;
      this.layoutListener = layoutListener;
   }

   @Override
   public final void onDismiss() {
      ViewTreeObserver observer = this.owner.anchor.getViewTreeObserver();
      if (observer != null) {
         observer.removeGlobalOnLayoutListener(this.layoutListener);
      }

   }
}
