/*
 * Broadcasts list change events to every registered DataObserver, reusing the observer list and
 * registration of android.database.Observable. Each dispatch method walks mObservers from the last
 * index down to 0. Observers therefore hear events in reverse registration order, and an observer
 * that unregisters itself during its callback does not make the loop skip another observer. Every
 * entry is cast to DataObserver, so only DataObserver instances may be registered.
 */
package unnamed;

import android.database.Observable;

public final class ObservableDispatcher extends Observable {
   public final boolean isObserved() {
      // True while at least one observer is registered.
      return !super.mObservers.isEmpty();
   }

   public final void dispatchChanged() {
      for(int i = super.mObservers.size() - 1; i >= 0; --i) {
         ((DataObserver)super.mObservers.get(i)).onChanged();
      }

   }

   public final void dispatchItemRangeInserted(int positionStart, int itemCount) {
      for(int i = super.mObservers.size() - 1; i >= 0; --i) {
         ((DataObserver)super.mObservers.get(i)).onItemRangeInserted(positionStart, itemCount);
      }

   }

   public final void dispatchItemRangeChanged(int positionStart, int itemCount, Object payload) {
      for(int i = super.mObservers.size() - 1; i >= 0; --i) {
         ((DataObserver)super.mObservers.get(i)).onItemRangeChanged(positionStart, itemCount, payload);
      }

   }

   public final void dispatchItemRangeRemoved(int positionStart, int itemCount) {
      for(int i = super.mObservers.size() - 1; i >= 0; --i) {
         ((DataObserver)super.mObservers.get(i)).onItemRangeRemoved(positionStart, itemCount);
      }

   }

   public final void dispatchItemMoved(int fromPosition, int toPosition) {
      for(int i = super.mObservers.size() - 1; i >= 0; --i) {
         ((DataObserver)super.mObservers.get(i)).onItemMoved(fromPosition, toPosition);
      }

   }

   public final void dispatchInvalidated() {
      for(int i = super.mObservers.size() - 1; i >= 0; --i) {
         ((DataObserver)super.mObservers.get(i)).onInvalidated();
      }

   }
}
