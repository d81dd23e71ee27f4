/*
 * Links one item's view animation to DefaultItemAnimator's bookkeeping. The two constructors
 * differ only in argument order, which sets the mode. On start the listener reports the change as
 * starting. On end it detaches itself, reports the change finished, drops the holder from the
 * animator's running list and calls dispatchFinishedWhenDone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final androidx.recyclerview.widget.q holder;
    public final ViewPropertyAnimator viewAnimator;
    public final int mode;
    public final DefaultItemAnimator itemAnimator;
    public final View view;

    public ItemAnimatorListener(DefaultItemAnimator itemAnimator, androidx.recyclerview.widget.q holder, ViewPropertyAnimator viewAnimator, View view) {
        this.mode = 0;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    public ItemAnimatorListener(DefaultItemAnimator itemAnimator, androidx.recyclerview.widget.q holder, View view, ViewPropertyAnimator viewAnimator) {
        this.mode = 1;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.view = view;
        this.viewAnimator = viewAnimator;
    }

    // Mode 0 tracks a remove animation, mode 1 an add animation.
    @Override 
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                this.itemAnimator.dispatchRemoveStarting(this.holder);
                return;
            default:
                this.itemAnimator.dispatchAddStarting(this.holder);
                return;
        }
    }

    @Override 
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                // Clearing the listener first keeps a later animation on the same view's animator
                // from calling back into this one.
                this.viewAnimator.setListener(null);
                // Only the remove path restores full opacity on end.
                this.view.setAlpha(1.0f);
                DefaultItemAnimator defaultItemAnimator = this.itemAnimator;
                androidx.recyclerview.widget.q removedHolder = this.holder;
                defaultItemAnimator.dispatchRemoveFinished(removedHolder);
                // The holder leaves mRemoveAnimations before dispatchFinishedWhenDone runs, so
                // that call sees this animation as over.
                defaultItemAnimator.mRemoveAnimations.remove(removedHolder);
                defaultItemAnimator.dispatchFinishedWhenDone();
                return;
            default:
                this.viewAnimator.setListener(null);
                DefaultItemAnimator defaultItemAnimator2 = this.itemAnimator;
                androidx.recyclerview.widget.q addedHolder = this.holder;
                defaultItemAnimator2.dispatchAddFinished(addedHolder);
                // Same order as for removes: the holder is dropped from mAddAnimations before
                // dispatchFinishedWhenDone.
                defaultItemAnimator2.mAddAnimations.remove(addedHolder);
                defaultItemAnimator2.dispatchFinishedWhenDone();
                return;
        }
    }

    @Override 
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 1:
                // A cancelled add can stop partway through its fade, so alpha is forced to 1;
                // Android still calls onAnimationEnd after a cancel, which does the bookkeeping.
                this.view.setAlpha(1.0f);
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }
}
