/*
 * Adapts a pair of old and new item lists to the list-diff callback interface, answering identity,
 * content and payload questions by position. Null items are handled here. Every non-null pair is
 * passed to the item comparator held in the differ's config, which the DiffState also carries.
 */
package unnamed;

public final class ListDiffCallback extends DiffCallbackBase {
   public final DiffState diffData;

   public ListDiffCallback(DiffState diffData) {
      this.diffData = diffData;
   }

   @Override
   public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      DiffState state = this.diffData;
      Object oldItem = state.oldItems.get(oldItemPosition);
      Object newItem = state.newItems.get(newItemPosition);
      ItemComparator comparator;
      // Two nulls count as the same item, while a null paired with a non-null item never does; the
      // comparator only sees non-null pairs.
      if (oldItem != null && newItem != null) {
         comparator = (ItemComparator) ((ListDiffer) state.differ).config.comparator;
         return comparator.areItemsTheSame(oldItem, newItem);
      } else {
         boolean same = (oldItem == null && newItem == null);

         return same;
      }
   }

   @Override
   public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      DiffState state = this.diffData;
      Object oldItem = state.oldItems.get(oldItemPosition);
      Object newItem = state.newItems.get(newItemPosition);
      ItemComparator comparator;
      if (oldItem != null && newItem != null) {
         comparator = (ItemComparator) ((ListDiffer) state.differ).config.comparator;
         return comparator.areContentsTheSame(oldItem, newItem);
      } else if (oldItem == null && newItem == null) {
         return true;
      } else {
         throw new AssertionError();
      }
   }

   @Override
   public Object getChangePayload(int oldItemPosition, int newItemPosition) {
      DiffState state = this.diffData;
      Object oldItem = state.oldItems.get(oldItemPosition);
      Object newItem = state.newItems.get(newItemPosition);
      ItemComparator comparator;
      if (oldItem != null && newItem != null) {
         comparator = (ItemComparator) ((ListDiffer) state.differ).config.comparator;
         return comparator.getChangePayload(oldItem, newItem);
      } else {
         throw new AssertionError();
      }
   }

   @Override
   public int getOldListSize() {
      return this.diffData.oldItems.size();
   }

   @Override
   public int getNewListSize() {
      return this.diffData.newItems.size();
   }
}
