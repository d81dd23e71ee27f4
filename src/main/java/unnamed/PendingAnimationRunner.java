/*
 * Starts one queued batch of RecyclerView item animations for a DefaultItemAnimator, with the kind
 * chosen by the type code. Each branch walks items and adds each holder to the animator's matching
 * running list. It starts a ViewPropertyAnimator whose listener receives that holder. After the
 * last item, the batch is cleared and removed from the animator's matching list of pending
 * batches: movesList, changesList or additionsList.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;

public final class PendingAnimationRunner implements Runnable {
    public final DefaultItemAnimator animator;
    public final ArrayList items;
    public final int type;

    public PendingAnimationRunner(DefaultItemAnimator defaultItemAnimator, ArrayList arrayList, int i) {
        this.type = i;
        this.animator = defaultItemAnimator;
        this.items = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 runs pending moves, 1 pending changes, anything else pending additions
        switch (this.type) {
            case 0:
                Iterator it = this.items.iterator();
                while (true) {
                    boolean hasNext = it.hasNext();
                    DefaultItemAnimator defaultItemAnimator = this.animator;
                    if (!hasNext) {
                        ArrayList arrayList = this.items;
                        arrayList.clear();
                        defaultItemAnimator.movesList.remove(arrayList);
                        return;
                    }
                    ItemHolderInfo itemHolderInfo = (ItemHolderInfo) it.next();
                    androidx.recyclerview.widget.q holder = itemHolderInfo.holder;
                    View view = holder.itemView;
                    // Only axes whose recorded position changed are animated back to translation
                    // 0. For example, fromX 10 and toX 40 give deltaX 30 and animate X alone. Both
                    // deltas are handed to MoveAnimationListener.
                    int deltaX = itemHolderInfo.toX - itemHolderInfo.fromX;
                    int deltaY = itemHolderInfo.toY - itemHolderInfo.fromY;
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    // The holder is added to moveAnimations before start, so it is already listed
                    // while its animation runs.
                    defaultItemAnimator.moveAnimations.add(holder);
                    animate.setDuration(defaultItemAnimator.moveDuration).setListener(new MoveAnimationListener(defaultItemAnimator, holder, deltaX, view, deltaY, animate)).start();
                }
            case 1:
                Iterator it2 = this.items.iterator();
                while (true) {
                    boolean hasNext2 = it2.hasNext();
                    DefaultItemAnimator defaultItemAnimator2 = this.animator;
                    if (!hasNext2) {
                        ArrayList arrayList2 = this.items;
                        arrayList2.clear();
                        defaultItemAnimator2.changesList.remove(arrayList2);
                        return;
                    }
                    ChangeInfo changeInfo = (ChangeInfo) it2.next();
                    androidx.recyclerview.widget.q oldHolder = changeInfo.oldHolder;
                    // Either holder may be null. Each view that is present is animated on its own
                    // with the same changeDuration.
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    androidx.recyclerview.widget.q newHolder = changeInfo.newHolder;
                    View newView = newHolder != null ? newHolder.itemView : null;
                    ArrayList changeAnimations = defaultItemAnimator2.changeAnimations;
                    long duration = defaultItemAnimator2.changeDuration;
                    if (oldView != null) {
                        ViewPropertyAnimator animate2 = oldView.animate().setDuration(duration);
                        changeAnimations.add(changeInfo.oldHolder);
                        // The old view slides by the recorded offset while fading to alpha 0;
                        // fromX 0 and toX 25 move it 25 px to the right. Its listener carries tag
                        // 0.
                        animate2.translationX(changeInfo.toX - changeInfo.fromX);
                        animate2.translationY(changeInfo.toY - changeInfo.fromY);
                        animate2.alpha(0.0f).setListener(new ChangeAnimationListener(defaultItemAnimator2, changeInfo, animate2, oldView, 0)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator animate3 = newView.animate();
                        changeAnimations.add(changeInfo.newHolder);
                        // The new view slides to translation 0 and fades to alpha 1. Its listener
                        // carries tag 1 where the old view's listener carries 0.
                        animate3.translationX(0.0f).translationY(0.0f).setDuration(duration).alpha(1.0f).setListener(new ChangeAnimationListener(defaultItemAnimator2, changeInfo, animate3, newView, 1)).start();
                    }
                }
            default:
                Iterator it3 = this.items.iterator();
                while (true) {
                    boolean hasNext3 = it3.hasNext();
                    DefaultItemAnimator defaultItemAnimator3 = this.animator;
                    if (!hasNext3) {
                        ArrayList arrayList3 = this.items;
                        arrayList3.clear();
                        defaultItemAnimator3.additionsList.remove(arrayList3);
                        return;
                    }
                    // Additions hold view holders directly rather than info records, and each one
                    // fades to alpha 1 over addDuration.
                    androidx.recyclerview.widget.q addedHolder = (androidx.recyclerview.widget.q) it3.next();
                    View addedView = addedHolder.itemView;
                    ViewPropertyAnimator animate4 = addedView.animate();
                    defaultItemAnimator3.addAnimations.add(addedHolder);
                    animate4.alpha(1.0f).setDuration(defaultItemAnimator3.addDuration).setListener(new AddAnimationListener(defaultItemAnimator3, addedHolder, addedView, animate4)).start();
                }
        }
    }
}
