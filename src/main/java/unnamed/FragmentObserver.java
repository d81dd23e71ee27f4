/*
 * Observer of changes for a QuotesFragment, where kind selects one of two behaviours. Kind 0 takes
 * the active symbols: it toggles the list and empty views, filters the symbols to the selected
 * tab's group when quote grouping is on, passes them to whichever adapter the fragment uses and
 * tells the hosting MainActivity. Any other kind takes a preview flag, stores it on the fragment,
 * then shows, hides or resets the edit switch. Each read of the fragment's binding or adapters
 * throws if that property has not been set. Values must therefore arrive only after the fragment
 * has initialised them.
 */
package unnamed;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.view.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentObserver implements fm1 {
    /**
     * 0 selects the quote-list handling; any other value selects the preview-flag handling.
     */
    public final int kind;
    /**
     * Fragment whose fields this observer reads and writes on each change; the observer holds no
     * state of its own beyond this reference and kind.
     */
    public final QuotesFragment fragment;

    public FragmentObserver(QuotesFragment quotesFragment, int kind) {
        this.kind = kind;
        this.fragment = quotesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        QuotesFragment this$0 = this.fragment;
        switch (this.kind) {
            case 0:
                // Throws ClassCastException if the value is not an ArrayList. The variable may
                // later be pointed at a filtered copy.
                ArrayList<Symbol> activeQuotes = (ArrayList) obj;
                // Visibility is decided from the unfiltered list, so a non-empty list that filters
                // down to nothing still shows the list view, not the empty view. 8 is View.GONE
                // and 0 is View.VISIBLE.
                if (activeQuotes.isEmpty()) {
                    QuotesBinding binding1 = this$0.binding;
                    // A null binding never reaches the view calls, because throw null raises
                    // NullPointerException if Intrinsics.throwUninitializedPropertyAccessException returns.
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding1.quotesList.setVisibility(8);
                    QuotesBinding binding2 = this$0.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.emptyView.setVisibility(0);
                } else {
                    QuotesBinding binding3 = this$0.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.quotesList.setVisibility(0);
                    QuotesBinding binding4 = this$0.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4.emptyView.setVisibility(8);
                }
                ATraderApp app = ATraderApp.instance;
                // Filtering runs only when the isQuoteGrouping preference is true and a tab is
                // selected. An unset preference reads as false, so all symbols pass through.
                if (PrefsHolder.getPrefs().pull("isQuoteGrouping", Boolean.FALSE).booleanValue() && this$0.selectedTab != null) {
                    ArrayList arrayList = new ArrayList();
                    Iterator iterator = activeQuotes.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Object next = iterator.next();
                        Symbol symbol = (Symbol) next;
                        // selectedTab is read again for each symbol rather than captured once. A
                        // symbol is kept only when the tab is still set, its groupId is non-null
                        // and that groupId equals the symbol's parentId. For example, groupId 5
                        // keeps parentId 5 and drops parentId 3, and a null groupId drops every
                        // symbol.
                        QuotesTab quotesTab = this$0.selectedTab;
                        if (quotesTab != null) {
                            int parentId = symbol.getParentId();
                            Number number = quotesTab.groupId;
                            if (number != null && parentId == number.intValue()) {
                                arrayList.add(next);
                            }
                        }
                    }
                    // The filtered copy replaces the local reference; the list that was passed in
                    // is left unchanged.
                    activeQuotes = arrayList;
                }
                // useFullAdapter picks QuotesAdapter; otherwise FavoritesHolder receives the same
                // tab count and items. Only the chosen adapter is updated.
                if (this$0.useFullAdapter) {
                    QuotesAdapter quotesAdapter = this$0.mAdapter;
                    if (quotesAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                    QuotesBinding binding5 = this$0.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The tab count is read from the binding's tab layout on every update, so it
                    // follows tabs added or removed since the last change.
                    quotesAdapter.setTabCount(binding5.tabLayout.getTabCount());
                    QuotesAdapter quotesAdapter2 = this$0.mAdapter;
                    if (quotesAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                    quotesAdapter2.setItems(activeQuotes);
                } else {
                    FavoritesHolder favoritesHolder = this$0.mSimpleAdapter;
                    if (favoritesHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSimpleAdapter");
                        throw null;
                    }
                    QuotesBinding binding6 = this$0.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    favoritesHolder.setTabCount(binding6.tabLayout.getTabCount());
                    FavoritesHolder favoritesHolder2 = this$0.mSimpleAdapter;
                    if (favoritesHolder2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSimpleAdapter");
                        throw null;
                    }
                    favoritesHolder2.setItems(activeQuotes);
                }
                // Fragment.getActivity returns null when the fragment is detached, and then the
                // notification is skipped. A host of any other class would fail the cast.
                MainActivity mainActivity = (MainActivity) this$0.getActivity();
                if (mainActivity != null) {
                    mainActivity.onQuotesUpdated();
                    return;
                }
                return;
            default:
                // The flag is stored on the fragment before any branch runs, so it is kept even if
                // a later binding check throws.
                Boolean isPreview = (Boolean) obj;
                this$0.isPreview = isPreview;
                // Not in preview: copies the fragment's editMode into both adapters, then shows or
                // hides the edit switch and its label depending on the user check below.
                if (!isPreview.booleanValue()) {
                    QuotesAdapter quotesAdapter3 = this$0.mAdapter;
                    if (quotesAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                    boolean z = this$0.editMode;
                    quotesAdapter3.editMode = z;
                    FavoritesHolder favoritesHolder3 = this$0.mSimpleAdapter;
                    if (favoritesHolder3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSimpleAdapter");
                        throw null;
                    }
                    favoritesHolder3.editMode = z;
                    String quotesOnlyUsers = ServerRepository.currentServer.getQuotesOnlyUsers();
                    ATraderApp appInstance = ATraderApp.instance;
                    // Calls kotlin.text.b.f with the server's quotes-only user string, the stored
                    // username (empty when unset) and true. A true result hides the edit controls.
                    boolean quotesOnly = kotlin.text.b.f(quotesOnlyUsers, PrefsHolder.getPrefs().pull("username", ""), true);
                    if (quotesOnly) {
                        QuotesBinding binding7 = this$0.binding;
                        if (binding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding7.editSwitch.setVisibility(8);
                        QuotesBinding binding8 = this$0.binding;
                        if (binding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding8.editSwitchLabel.setVisibility(8);
                        return;
                    }
                    QuotesBinding binding9 = this$0.binding;
                    if (binding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding9.editSwitch.setVisibility(0);
                    QuotesBinding binding10 = this$0.binding;
                    if (binding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding10.editSwitchLabel.setVisibility(0);
                    return;
                }
                // Preview: hides the edit switch and label, unchecks and disables the switch, and
                // clears editMode. A later false flag therefore copies editMode false into both
                // adapters.
                QuotesBinding binding11 = this$0.binding;
                if (binding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding11.editSwitch.setVisibility(8);
                QuotesBinding binding12 = this$0.binding;
                if (binding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding12.editSwitchLabel.setVisibility(8);
                QuotesBinding binding13 = this$0.binding;
                if (binding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding13.editSwitch.setChecked(false);
                QuotesBinding binding14 = this$0.binding;
                if (binding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding14.editSwitch.setEnabled(false);
                this$0.editMode = false;
                return;
        }
    }
}
