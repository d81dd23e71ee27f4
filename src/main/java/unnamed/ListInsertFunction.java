/*
 * Inserts a nested collection into a native Realm list at a fixed index and fills it from the
 * StoredValue passed to invoke. The variant chosen at construction selects the kind: 0 inserts a
 * nested list, and any other value inserts a nested dictionary. Both paths read the parent's
 * native pointer from the shared ChipSelectionList state, insert through realmcJNI, wrap the
 * returned pointer, clear the new container, and copy the value's contents in using the captured
 * update policy and object cache. The list path returns whatever ListOperations.insertAll returns,
 * while the dictionary path returns Unit.
 */
package unnamed;

import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListInsertFunction implements Function1 {
   public final int variant;
   public final ChipSelectionList state;
   /**
    * Position in the parent list where the nested container is inserted.
    */
   public final int index;
   public final UpdatePolicy updatePolicy;
   public final Map objectCache;

   public ListInsertFunction(ChipSelectionList state, int index, UpdatePolicy updatePolicy, Map objectCache, int variant) {
      this.variant = variant;
      this.state = state;
      this.index = index;
      this.updatePolicy = updatePolicy;
      this.objectCache = objectCache;
   }

   @Override
   public final Object invoke(Object value) {
      Map objectCache = this.objectCache;
      UpdatePolicy updatePolicy = this.updatePolicy;
      int index = this.index;
      ChipSelectionList state = this.state;
      int variant = this.variant;
      // The argument must be a CollectionValue at runtime, or the casts in either branch throw
      // ClassCastException.
      StoredValue realmValue = (StoredValue)value;
      switch (variant) {
         case 0: {
            // Insert a nested list at the index, clear it and fill it with the value's elements
            LongPointerWrapper listPointer = (LongPointerWrapper)state.listPointer;
            long listPtr = listPointer.getPtr$cinterop_release();
            int initState = NativeInterop.initState;
            long nestedListPtr = realmcJNI.realm_list_insert_list(listPtr, index);
            LongPointerWrapper nestedList = new LongPointerWrapper<>(nestedListPtr, false, 2, null);
            // Clearing first means the new list starts empty, so inserting at position 0 leaves it
            // holding exactly the value's elements.
            realmcJNI.realm_list_clear(nestedList.getPtr$cinterop_release());
            // The nested operator reuses the parent's mediator, realm reference and tracking
            // flags, so the copied elements are handled under the same context as the parent list.
            return ListOperations.insertAll(ListOperators.create((ObjectMediator)state.mediator, (RealmHandle)state.realmReference, nestedList, state.tracking, state.indicesUpToDate), 0, ((CollectionValue)realmValue).asList(), updatePolicy, objectCache);
         }
         default: {
            // Insert a nested dictionary at the index, clear it and fill it with the value's entries
            LongPointerWrapper listPointer = (LongPointerWrapper)state.listPointer;
            long listPtr = listPointer.getPtr$cinterop_release();
            int initState = NativeInterop.initState;
            long nestedDictionaryPtr = realmcJNI.realm_list_insert_dictionary(listPtr, index);
            LongPointerWrapper nestedDictionary = new LongPointerWrapper<>(nestedDictionaryPtr, false, 2, null);
            // Clearing first means the new dictionary starts empty, so afterwards it holds exactly
            // the value's entries.
            realmcJNI.realm_dictionary_clear(nestedDictionary.getPtr$cinterop_release());
            DictionaryOperations.putAll(DictionaryOperators.create((ObjectMediator)state.mediator, (RealmHandle)state.realmReference, nestedDictionary, state.tracking, state.indicesUpToDate), ((CollectionValue)realmValue).asDictionary(), updatePolicy, objectCache);
            return Unit.INSTANCE;
         }
      }
   }
}
