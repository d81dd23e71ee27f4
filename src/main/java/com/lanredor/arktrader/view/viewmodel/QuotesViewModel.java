/*
 * Chooses the currency symbols shown on the quotes screen and labels each by the profit or loss of
 * the holder's net deals. initSymbolsList unchecks the repository symbols and keeps the loaded
 * symbols of currency type 1. It then selects either ids saved in preferences or, by default,
 * stored ids, server name patterns, a server id list or the first twenty symbols, and adds symbols
 * with open positions. The selection is published through symbols, and the default path also
 * passes the chosen ids to an I/O coroutine. update, called by an Observable, relabels the same
 * list and publishes it again unless paused.
 */
package com.lanredor.arktrader.view.viewmodel;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.global.QuotesLabelType;
import com.lanredor.arktrader.data.model.NetDeal;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.data.repository.UnPwRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Pattern;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.EmptyList;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import unnamed.AppServices;
import unnamed.AppUtils;
import unnamed.ServerRepository;
import unnamed.TradeManager;

public final class QuotesViewModel extends ViewModel implements Observer {
    /**
     * While true, update still relabels the symbols but does not publish them.
     */
    public boolean paused;
    /**
     * When set, initSymbolsList restores ids saved in preferences under the user id instead of
     * building the default selection.
     */
    public boolean useSavedSymbols;
    public final MutableLiveData<ArrayList<Symbol>> symbols;
    /**
     * Filled in place by initSymbolsList and relabelled by update; symbols publishes this same
     * list object.
     */
    public final ArrayList selectedSymbols;
    /**
     * Symbols of currency type 1 from the latest load; every id lookup searches only this list.
     */
    public ArrayList currencySymbols;

    public QuotesViewModel() {
        MutableLiveData<ArrayList<Symbol>> symbolsData = new MutableLiveData<>();
        symbolsData.setValue(new ArrayList<>());
        symbols = symbolsData;
        selectedSymbols = new ArrayList<>();
        currencySymbols = new ArrayList<>();
        new MutableLiveData<>().setValue(EmptyList.INSTANCE);
        new ArrayList<>();
        initSymbolsList();
    }

    public final void initSymbolsList() {
        ArrayList selected = this.selectedSymbols;
        // The selection is emptied and every repository symbol unchecked before the rebuild, so a
        // second call does not append to the first result.
        selected.clear();
        Iterator iterator = SymbolsRepository.symbols.iterator();
        while (iterator.hasNext()) {
            ((Symbol) iterator.next()).setChecked(false);
        }
        Iterable available = SymbolsRepository.loadSymbolsFromRealm();
        ArrayList currencies = new ArrayList<>();
        for (Object item : available) {
            if (((Symbol) item).getCurrencyTypeId() == 1) {
                currencies.add(item);
            }
        }
        this.currencySymbols = currencies;
        String savedIds = UnPwRepository.readSymbolIds();
        // Default order of sources: stored ids; if none, the server's comma-separated name
        // patterns; if there are no patterns, the server's id list in pipe format. Later fallbacks
        // run only while the selection is still empty.
        if (!useSavedSymbols) {
            if (savedIds.length() == 0) {
                String quotesScriptNames = ServerRepository.currentServer.getQuotesScriptNames();
                if (quotesScriptNames.length() > 0) {
                    // For example "EUR*, gbp*" gives the patterns EUR* and gbp* after trimming.
                    Collection parts = StringsKt.split(quotesScriptNames, new String[]{","}, false, 0);
                    int size = parts.size();
                    ArrayList namePatterns = new ArrayList<>(size);
                    for (String part : (Iterable<String>) parts) {
                        namePatterns.add(StringsKt.trim((CharSequence) part).toString());
                    }
                    ArrayList matched = new ArrayList<>();
                    for (Object item : this.currencySymbols) {
                        Symbol symbol = (Symbol) item;
                        if (namePatterns.isEmpty()) {
                            continue;
                        }
                        for (String namePattern : (ArrayList<String>) namePatterns) {
                            // A star becomes .* and containsMatchIn searches anywhere in the name,
                            // so EUR* also matches "XEURUSD", in any letter case.
                            String regex = namePattern.replace("*", ".*");
                            // Case-insensitive matching also turns on Unicode case folding
                            int flags = RegexOption.IGNORE_CASE.getValue();
                            if ((flags & 2) != 0) {
                                flags |= 0x40;
                            }
                            Pattern pattern = Pattern.compile(regex, flags);
                            if (new Regex(pattern).containsMatchIn(symbol.getName())) {
                                matched.add(item);
                                // Stopping at the first matching pattern keeps a symbol that
                                // matches several patterns from being added twice.
                                break;
                            }
                        }
                    }
                    for (Symbol symbol : (ArrayList<Symbol>) matched) {
                        symbol.setChecked(true);
                        selected.add(symbol);
                    }
                } else {
                    // For example " 3, 7,9" becomes "3|7|9", the same format used for stored ids.
                    savedIds = ServerRepository.currentServer.getQuotesScriptIds().replace(" ", "").replace(",", "|");
                }
            }
            // Runs only when pattern matching chose nothing. The ids are split on |, and
            // duplicates are dropped while keeping first-seen order, so "3|7|3" gives 3 and 7.
            if (savedIds.length() > 0 && selected.isEmpty()) {
                Object[] idArray = StringsKt.split(savedIds, new String[]{"|"}, false, 0).toArray(new String[0]);
                ArrayList idList = new ArrayList<>();
                Collections.addAll(idList, idArray);
                LinkedHashSet uniqueIdSet = new LinkedHashSet<>(idList);
                ArrayList uniqueIds = new ArrayList<>(uniqueIdSet);
                if (savedIds.equals("")) {
                    uniqueIds.clear();
                }
                for (String id : (ArrayList<String>) uniqueIds) {
                    // Empty pieces, as in "3||7", are skipped; a non-numeric piece throws
                    // NumberFormatException once it is compared against a symbol.
                    if (id.length() > 0) {
                        Iterator symbolIterator = this.currencySymbols.iterator();
                        Object found;
                        // Linear search for the first currency symbol with this id; found stays
                        // null when none matches, so unknown ids are ignored.
                        do {
                            if (!symbolIterator.hasNext()) {
                                found = null;
                                break;
                            }
                            found = symbolIterator.next();
                        } while (((Symbol) found).getId() != Integer.parseInt(id));
                        Symbol symbol = (Symbol) found;
                        if (symbol != null) {
                            symbol.setChecked(true);
                            selected.add(symbol);
                        }
                    }
                }
            }
            if (selected.isEmpty()) {
                // Last fallback takes at most the first 20 currency symbols. All of them pass the
                // type check, since the list holds only type 1.
                int min = Math.min(this.currencySymbols.size(), 20);
                for (int i = 0; i < min; i++) {
                    Symbol symbol = (Symbol) this.currencySymbols.get(i);
                    if (symbol.getCurrencyTypeId() == 1) {
                        symbol.setChecked(true);
                        selected.add(symbol);
                    }
                }
            }
            // Symbols with open positions are added last, skipping any already selected, so held
            // currency symbols show up even when no other source chose them.
            for (String id : (ArrayList<String>) TradeManager.getPositionCurrencyIds()) {
                if (id.length() > 0) {
                    Iterator symbolIterator = this.currencySymbols.iterator();
                    Object found;
                    do {
                        if (!symbolIterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = symbolIterator.next();
                    } while (((Symbol) found).getId() != Integer.parseInt(id));
                    Symbol symbol = (Symbol) found;
                    if (symbol != null && !selected.contains(symbol)) {
                        symbol.setChecked(true);
                        selected.add(symbol);
                    }
                }
            }
            int size = selected.size();
            ArrayList selectedIds = new ArrayList<>(size);
            for (Symbol symbol : (ArrayList<Symbol>) selected) {
                selectedIds.add(String.valueOf(symbol.getId()));
            }
            // The selected ids are passed, as strings, to the helper together with a new scope on
            // the I/O dispatcher.
            QuotesViewModelInitSymbolsList5Kt.initSymbolsList5(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), selectedIds);
        } else {
            String saved;
            // A failed read is reported and treated as having no saved ids.
            try {
                saved = AppUtils.getPrefs().pull(AppState.instance.getUserId(), "");
            } catch (IllegalArgumentException e) {
                AppServices.reportException(e);
                saved = "";
            }
            // Splitting an empty string yields one empty piece, which the check below removes.
            // Unlike the default path, ids here are not deduplicated.
            Object[] idArray = StringsKt.split(saved, new String[]{"|"}, false, 0).toArray(new String[0]);
            ArrayList idList = new ArrayList<>();
            Collections.addAll(idList, idArray);
            if (saved.equals("")) {
                idList.clear();
            }
            for (String id : (ArrayList<String>) idList) {
                Iterator symbolIterator = this.currencySymbols.iterator();
                Object found;
                do {
                    if (!symbolIterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = symbolIterator.next();
                } while (((Symbol) found).getId() != Integer.parseInt(id));
                Symbol symbol = (Symbol) found;
                if (symbol != null) {
                    symbol.setChecked(true);
                    selected.add(symbol);
                }
            }
        }
        // Publishes the selectedSymbols list itself; setValue requires the main thread.
        symbols.setValue(selected);
    }

    /**
     * Labels each selected symbol by the summed profit/loss of its net deals.
     */
    @Override
    public final void update(Observable observable, Object arg) {
        ArrayList selected = this.selectedSymbols;
        Iterator iterator = selected.iterator();
        while (iterator.hasNext()) {
            Symbol symbol = (Symbol) iterator.next();
            int id = symbol.getId();
            // A missing map entry for the symbol id means nothing is held, which gives NO_HOLDING.
            List deals = (List) ((Map) AppState.instance.getDealsBySymbolId()).get(id);
            QuotesLabelType type;
            if (deals != null) {
                // For example, deals with profit 5.20 and -7.00 sum to -1.80, giving DEPRESSED; a
                // sum of exactly zero gives NO_CHANGE.
                BigDecimal total = BigDecimal.valueOf(0L);
                for (NetDeal deal : (Iterable<NetDeal>) deals) {
                    total = total.add(deal.getProfitLoss());
                }
                double value = total.doubleValue();
                type = value > 0.0 ? QuotesLabelType.RAISED
                        : value < 0.0 ? QuotesLabelType.DEPRESSED : QuotesLabelType.NO_CHANGE;
            } else {
                type = QuotesLabelType.NO_HOLDING;
            }
            symbol.setHoldingLabel(type);
        }
        if (!paused) {
            symbols.setValue(selected);
        }
    }
}
