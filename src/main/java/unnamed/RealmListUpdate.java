/*
 * Serves as a Function1 callback that stores a nested collection into one slot of a native Realm
 * list owned by a ChipSelectionList. Mode 0 places a list at the index and any other mode places a
 * dictionary. Each path asks Realm core to put the nested container at that index, clears it,
 * wraps it in a managed accessor built from the owner's mediator, realm reference and tracking
 * flags, and copies the incoming value's elements into it with the given update policy and
 * resultMap. It always returns Unit.
 */
package unnamed;

import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RealmListUpdate implements Function1 {
    public final ChipSelectionList owner;
    public final int index;
    public final UpdatePolicy updatePolicy;
    public final LinkedHashMap resultMap;
    public final int mode;

    public RealmListUpdate(ChipSelectionList owner, int index, UpdatePolicy updatePolicy, LinkedHashMap resultMap, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
        this.updatePolicy = updatePolicy;
        this.resultMap = resultMap;
    }

    @Override
    public final Object invoke(Object result) {
        ChipSelectionList owner = this.owner;
        int index = this.index;
        UpdatePolicy updatePolicy = this.updatePolicy;
        LinkedHashMap resultMap = this.resultMap;

        // The argument must be a RealmValueHolder, and later also a RealmAnyValue; anything else
        // throws ClassCastException.
        RealmValueHolder realmValue = (RealmValueHolder) result;

        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(realmValue, "realmValue");

                LongPointerWrapper list = (LongPointerWrapper) owner.listPointer;

                Intrinsics.checkNotNullParameter(list, "list");

                long ptr$cinterop_release = list.getPtr$cinterop_release();
                int loadState = NativeLibrary.loadState;
                // Realm core puts a nested list at the index and returns a native pointer to it.
                long ptr = realmcJNI.realm_list_set_list(ptr$cinterop_release, index);

                LongPointerWrapper subListPtr = new LongPointerWrapper<>(ptr, false, 2, null);

                // Replace the nested list's contents with the new value
                realmcJNI.realm_list_clear(subListPtr.getPtr$cinterop_release());

                RealmAnyValue anyValue = (RealmAnyValue) realmValue;

                // Copies the value's list into the nested list starting at position 0, passing the
                // update policy and resultMap on to the copy.
                ListCopier.copyInto(NumberParser.createRealmList((ObjectMediator) owner.mediator, (RealmHandle) owner.realmReference, subListPtr, owner.tracking, owner.indicesUpToDate), 0, anyValue.asList(), updatePolicy, resultMap);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(realmValue, "realmValue");

                LongPointerWrapper listPtr = (LongPointerWrapper) owner.listPointer;

                Intrinsics.checkNotNullParameter(listPtr, "list");

                long listAddress = listPtr.getPtr$cinterop_release();
                int loadState = NativeLibrary.loadState;
                // Realm core puts a nested dictionary at the index and returns a native pointer to
                // it.
                long dictionaryAddress = realmcJNI.realm_list_set_dictionary(listAddress, index);

                LongPointerWrapper dictionaryPtr = new LongPointerWrapper<>(dictionaryAddress, false, 2, null);

                // Replace the nested dictionary's contents with the new value
                realmcJNI.realm_dictionary_clear(dictionaryPtr.getPtr$cinterop_release());

                RealmAnyValue anyValue = (RealmAnyValue) realmValue;

                // Builds the managed dictionary accessor and copies every entry of the value's
                // dictionary into it.
                DictionaryCopier.copyInto(CoreUtils.createRealmAccessor((ObjectMediator) owner.mediator, (RealmHandle) owner.realmReference, dictionaryPtr, owner.tracking, owner.indicesUpToDate), anyValue.asDictionary(), updatePolicy, resultMap);
                break;
            }
        }

        // Unit is what Kotlin callers expect from a Function1 that returns nothing.
        return Unit.INSTANCE;
    }
}
