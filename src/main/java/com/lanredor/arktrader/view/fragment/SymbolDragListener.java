/*
 * Acts as the quotes list's drag-and-drop listener and as the account screen's string callback,
 * casting the stored fragment to QuotesFragment or AccountFragment depending on which method runs.
 * On a drop it moves the symbol in the adapter's filtered list, in the list loaded through
 * SymbolsRepository, in the view model's symbol list and in the pipe-separated id string from
 * UnPwRepository, then passes the id list to QuotesItemDroppedKt.onItemDropped. On success it
 * hides the account progress bar, collapses the account tree in the fragment's lifecycle scope,
 * flags a reload and refreshes the main activity's summary, profiles and drawer.
 */
package com.lanredor.arktrader.view.fragment;

import android.util.Log;
import android.widget.ProgressBar;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.data.repository.UnPwRepository;
import com.lanredor.arktrader.view.MainActivity;
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;

import unnamed.AppUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.text.StringsKt;
import unnamed.MultiHolder;
import unnamed.QuotesFragment;
import unnamed.StringCallback;

public final class SymbolDragListener implements StringCallback, OnItemDragListener {
    /**
     * Although it is typed as BaseFragment, the drag methods cast it to QuotesFragment and
     * onSuccess casts it to AccountFragment. Each instance must therefore be built with the
     * fragment whose callbacks it serves, or the cast throws ClassCastException.
     */
    public final BaseFragment quotesFragment;

    public SymbolDragListener(BaseFragment baseFragment) {
        this.quotesFragment = baseFragment;
    }

    @Override
    public void onFailure(Throwable th) {
        // Failures are handed to the app-wide error handler.
        AppState.instance.handleError(th, null);
    }

    @Override
    public void onItemDragged(int initialPosition, int finalPosition, Object item) {
        Symbol item2 = (Symbol) item;
        Intrinsics.checkNotNullParameter(item2, "item");
        // This only logs the position while dragging; no list changes until the drop.
        Log.e("Dropped Item", String.valueOf(finalPosition));
    }

    @Override
    public void onItemDropped(int initialPosition, int finalPosition, Object item) {
        Symbol symbol = (Symbol) item;
        Intrinsics.checkNotNullParameter(symbol, "item");
        Log.e("Dropped Item", String.valueOf(finalPosition));
        // Map each stored symbol's id to its position before reordering
        HashMap hashMap = new HashMap();
        Call symbolsCall = SymbolsRepository.symbolsCall;
        // Positions come from the stored symbol list and can differ from the filtered adapter
        // positions passed in. For example, stored ids 7, 3 and 9 give the map {"7":0, "3":1,
        // "9":2}.
        int size = SymbolsRepository.loadSymbolsFromRealm().size();
        for (int index = 0; index < size; index++) {
            Call symbolsCall2 = SymbolsRepository.symbolsCall;
            Object storedItem = SymbolsRepository.loadSymbolsFromRealm().get(index);
            Intrinsics.checkNotNullExpressionValue(storedItem, "get(...)");
            Symbol storedSymbol = (Symbol) storedItem;
            Integer position = Integer.valueOf(index);
            hashMap.put(String.valueOf(storedSymbol.getId()), position);
        }
        QuotesFragment quotesFragment = (QuotesFragment) this.quotesFragment;
        // Both the dragged symbol at initialPosition and the symbol it lands on at finalPosition
        // are read before the adapter list changes, because removing first would shift the
        // indices.
        Symbol symbol2 = quotesFragment.isAdvanced() ? (Symbol) quotesFragment.mAdapter.getFilteredSymbols().get(initialPosition) : (Symbol) quotesFragment.mSimpleAdapter.getFilteredSymbols().get(initialPosition);
        Intrinsics.checkNotNull(symbol2);
        Symbol symbol3 = quotesFragment.isAdvanced() ? (Symbol) quotesFragment.mAdapter.getFilteredSymbols().get(finalPosition) : (Symbol) quotesFragment.mSimpleAdapter.getFilteredSymbols().get(finalPosition);
        Intrinsics.checkNotNull(symbol3);
        if (quotesFragment.isAdvanced()) {
            // Removing and then inserting moves the symbol; for example, moving index 1 to 3 in
            // [A,B,C,D] gives [A,C,D,B].
            quotesFragment.mAdapter.getFilteredSymbols().remove(initialPosition);
            quotesFragment.mAdapter.getFilteredSymbols().add(finalPosition, symbol2);
        } else {
            quotesFragment.mSimpleAdapter.getFilteredSymbols().remove(initialPosition);
            quotesFragment.mSimpleAdapter.getFilteredSymbols().add(finalPosition, symbol2);
        }
        // A lookup is null when that symbol's id is not in the stored list, and the matching step
        // on the stored list is then skipped.
        Integer num = (Integer) hashMap.get(String.valueOf(symbol2.getId()));
        Integer num1 = (Integer) hashMap.get(String.valueOf(symbol3.getId()));
        // The stored list is moved by stored positions: the dragged symbol is removed from its own
        // index and reinserted at the index the target symbol had in the map.
        if (num != null) {
            Call symbolsCall3 = SymbolsRepository.symbolsCall;
            SymbolsRepository.loadSymbolsFromRealm().remove(num.intValue());
        }
        if (num1 != null) {
            Call symbolsCall4 = SymbolsRepository.symbolsCall;
            SymbolsRepository.loadSymbolsFromRealm().add(num1.intValue(), symbol2);
        }
        UnPwRepository unPwRepository = UnPwRepository.INSTANCE;
        // The saved order is a pipe-separated id string; for example, "7|3|9" splits into
        // ["7","3","9"].
        Object[] symbolIds = StringsKt.split(UnPwRepository.readSymbolIds(), new String[]{"|"}, false, 0).toArray(new String[0]);
        ArrayList symbolIdList = new ArrayList<>();
        Collections.addAll(symbolIdList, symbolIds);
        ArrayList list = (ArrayList) quotesFragment.getViewModel().symbols.getValue();
        // For a symbol missing from the list, indexOf yields -1 and not null; null here only means
        // the view model holds no list.
        Integer fromIndex = list != null ? Integer.valueOf(list.indexOf(symbol2)) : null;
        ArrayList list2 = (ArrayList) quotesFragment.getViewModel().symbols.getValue();
        Integer toIndex = list2 != null ? Integer.valueOf(list2.indexOf(symbol3)) : null;
        // The move and the save happen only when initialPosition falls within the id list;
        // otherwise nothing is saved.
        if (initialPosition < symbolIdList.size()) {
            // When both view-model indices are known, the id list and the view-model list are
            // moved by those indices. Otherwise the id list is moved by the adapter positions.
            if (fromIndex != null && toIndex != null) {
                String str = (String) symbolIdList.get(fromIndex.intValue());
                symbolIdList.remove(fromIndex.intValue());
                symbolIdList.add(toIndex.intValue(), str);
                ArrayList list3 = (ArrayList) quotesFragment.getViewModel().symbols.getValue();
                // The symbol is read before it is removed so that the same object is reinserted at
                // toIndex.
                Symbol symbol6 = list3 != null ? (Symbol) list3.get(fromIndex.intValue()) : null;
                ArrayList list4 = (ArrayList) quotesFragment.getViewModel().symbols.getValue();
                if (list4 != null) {
                    Symbol symbol7 = (Symbol) list4.remove(fromIndex.intValue());
                }
                ArrayList list5 = (ArrayList) quotesFragment.getViewModel().symbols.getValue();
                if (list5 != null) {
                    Intrinsics.checkNotNull(symbol6);
                    list5.add(toIndex.intValue(), symbol6);
                }
            } else {
                String str2 = (String) symbolIdList.get(initialPosition);
                symbolIdList.remove(initialPosition);
                symbolIdList.add(finalPosition, str2);
            }
            // Saving the reordered ids runs in the fragment's lifecycle scope.
            QuotesItemDroppedKt.onItemDropped(quotesFragment, symbolIdList);
        }
    }

    @Override
    public void onSuccess(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        AccountFragment accountFragment = (AccountFragment) this.quotesFragment;
        AccountFragmentBinding multiHolder = accountFragment.binding;
        // A null binding makes the code throw Kotlin's uninitialized-property exception naming
        // binding, so this must run only after the account view is bound.
        if (multiHolder != null) {
            ((ProgressBar) multiHolder.progressBar).setVisibility(8);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(accountFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> CollapseAccountTreeKt.collapseAccountTree(accountFragment, continuation));
            AppState.instance.needsReload = true;
            ATraderApp aTraderApp = ATraderApp.instance;
            // The main activity is refreshed in order: summary layout, then profiles, then drawer
            // contents, before drawer item 1 is selected.
            AppUtils.getMainActivity().relayoutSummaryViews();
            AppUtils.getMainActivity().updateProfiles();
            AppUtils.getMainActivity().getDrawerManager().refresh();
            MainActivity.selectDrawerItem(AppUtils.getMainActivity(), 1L, 2);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
