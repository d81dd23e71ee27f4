/*
 * Keeps shared static cart state and the checkout request. cartItems is searched by currency id
 * and reset by resetSelection(). pendingItems, which is also reachable as items and cartList,
 * feeds selectedItems through selectItemById(). resetSelection() rebuilds selectedItems from the
 * cart items whose currency appears among the symbols loaded from Realm, and checkout() sends the
 * given items through ApiClient and keeps the Call in checkoutCall.
 */
package unnamed;

import com.lanredor.arktrader.data.global.SoukItemType;
import com.lanredor.arktrader.data.model.DataModel;
import com.lanredor.arktrader.data.model.SoukItem;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.repository.SymbolsRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

public abstract class CartManager {
   public static Call activeCall;
   public static Call checkoutCall;
   public static int selectionCount;
   public static final ArrayList<SoukItem> cartItems = new ArrayList<>();
   public static final ArrayList<SoukItem> selectedItems = new ArrayList<>();
   public static final ArrayList<SoukItem> pendingItems;

   static {
      pendingItems = new ArrayList<>();
   }

   // The cart's items (what checkout buys), under the names the main screen's badge reads them.
   public static final ArrayList<SoukItem> items = pendingItems;
   public static final ArrayList<SoukItem> cartList = pendingItems;

   /**
    * Returns true at the first cart item whose currency id matches the symbol's id, and false when
    * no item matches or the cart is empty; a null symbol throws.
    */
   public static final boolean isInCart(Symbol symbol) {
      Intrinsics.checkNotNullParameter(symbol, "symbol");
      Iterable items = (Iterable)cartItems;
      Iterator iterator = items.iterator();

      boolean found;
      while(true) {
         if (iterator.hasNext()) {
            if (((SoukItem)iterator.next()).getCurrencyId() != symbol.getId()) {
               continue;
            }

            found = true;
            break;
         }

         found = false;
         break;
      }

      return found;
   }

   public static final void checkout(ArrayList items, StringCallback callback) {
      // The Call is stored in checkoutCall before it is enqueued, and its result goes to a
      // CheckoutCallback wrapping the caller's callback.
      Call call = ApiClient.apiService.checkout(new DataModel.CheckoutMultiForm(items));
      checkoutCall = call;
      if (call == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mCheckoutCall");
         throw null;
      }

      call.enqueue(new CheckoutCallback(callback));
   }

   public static final void selectItemById(int id) {
      ArrayList pending = pendingItems;
      // the last matching item wins
      ListIterator iterator = pending.listIterator(pending.size());

      Object match;
      while(true) {
         if (iterator.hasPrevious()) {
            Object previous = iterator.previous();
            if (((SoukItem)previous).getId() != id) {
               continue;
            }

            match = previous;
            break;
         }

         match = null;
         break;
      }

      SoukItem item = (SoukItem)match;
      if (item != null) {
         // The found item is reset to a catalogue item with count 1 before it moves from the
         // pending list to the selected one; an id with no match changes nothing.
         item.setItemType(SoukItemType.TYPE_CATALOGUE);
         item.setItemCount(1);
         pending.remove(item);
         selectedItems.add(item);
      }
   }

   public static final void resetSelection() {
      selectedItems.clear();
      pendingItems.clear();
      // Every cart item is reset to catalogue type with branch 0 and count 0 before the selection
      // is refilled.
      Iterator iterator = ((Iterable)cartItems).iterator();

      while(iterator.hasNext()) {
         SoukItem item = (SoukItem)iterator.next();
         item.setItemType(SoukItemType.TYPE_CATALOGUE);
         item.setSelectedBranch(0);
         item.setItemCount(0);
      }

      Collection known = new ArrayList();
      Iterator cartIterator = ((Iterable)cartItems).iterator();

      while(cartIterator.hasNext()) {
         Object element = cartIterator.next();
         SoukItem item = (SoukItem)element;
         Call repositoryCall = SymbolsRepository.symbolsCall;
         // loadSymbolsFromRealm() is called once per cart item, and only items whose currency is
         // in the returned collection are kept.
         if (SymbolsRepository.loadSymbolsFromRealm().contains(item.getCurrency())) {
            known.add(element);
         }
      }

      selectedItems.addAll(known);
   }
}
