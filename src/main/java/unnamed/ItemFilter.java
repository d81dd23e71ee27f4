/*
 * Filters an ItemListAdapter's items and keeps a snapshot of the unfiltered list, so an empty
 * constraint can restore it. performFiltering notifies the owner's cached extensions, records the
 * constraint and takes the snapshot on the first non-trivial call. publishResults then pushes any
 * returned list into the adapter through setItems(items, false). originalItems is state shared
 * between calls: it exists from the first filtering until a later empty constraint hands it back
 * and clears it.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ItemFilter extends Filter {
   public ArrayList originalItems;
   public CharSequence constraint;
   public final ItemListAdapter itemAdapter;

   public ItemFilter(ItemListAdapter itemAdapter) {
      super();
      this.itemAdapter = itemAdapter;
   }

   @Override
   public final FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      // With no snapshot and an empty constraint there is nothing to restore, so the results keep
      // null values and publishResults leaves the adapter unchanged.
      if (this.originalItems == null && (constraint == null || constraint.length() == 0)) {
         return results;
      } else {
         AdapterHost owner = this.itemAdapter.owner;
         if (owner != null) {
            Collection<Object> extensions = owner.extensionsCache.values();
            for (ClickListener extension : (Collection<ClickListener>) (Collection) extensions) {
               extension.onBeforeFilter();
            }
         }

         this.constraint = constraint;
         ArrayList originalList = this.originalItems;
         ItemStore itemStore = this.itemAdapter.itemStore;

         if (originalList == null) {
            // Takes a copy of the store's current list, so later changes to the adapter's items do
            // not alter the snapshot.
            originalList = new ArrayList((Collection)(List)itemStore.items);
            this.originalItems = originalList;
         }

         if (constraint != null && constraint.length() != 0) {
            // A non-empty constraint returns the store's current list as it stands; this method
            // does not match items against the constraint.
            List currentItems = (List)itemStore.items;
            results.values = currentItems;
            results.count = currentItems.size();
         } else {
            // An empty constraint restores the original items and drops the saved copy
            results.values = originalList;
            results.count = originalList.size();
            this.originalItems = null;
         }

         return results;
      }
   }

   @Override
   public final void publishResults(CharSequence constraint, FilterResults results) {
      Object values = results.values;
      if (values != null) {
         List items = (List) values;
         this.itemAdapter.setItems(items, false);
      }
   }
}
