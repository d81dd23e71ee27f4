/*
 * Holds the loaded currency policies in a static list and links each stored symbol to its policy
 * by matching the policy's currency id to the symbol id. Lookups scan the list in order, so if two
 * policies share an id, the first one wins. After linking, a coroutine on the IO dispatcher
 * continues the work.
 */
package com.lanredor.arktrader.data.repository;

import androidx.annotation.Nullable;

import com.lanredor.arktrader.data.model.CurrencyPolicy;
import com.lanredor.arktrader.data.model.Symbol;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import retrofit2.Call;

public abstract class CurrencyPolicyRepository {

    public static final ArrayList<CurrencyPolicy> policies = new ArrayList<CurrencyPolicy>();
    public static Call pendingCall = null;

    @Nullable
    public static CurrencyPolicy findPolicyById(int currencyId) {
        Iterator item = policies.iterator();
        CurrencyPolicy matched = null;
        while (item.hasNext()) {
            CurrencyPolicy policy = (CurrencyPolicy) item.next();
            if (policy.getCurrencyId() == currencyId) {
                matched = policy;
                break;
            }
        }
        return matched;
    }

    public static void attachPoliciesToSymbols() {
        // Work grows with symbols times policies, because each symbol scans the whole policy list.
        Iterator symbolIterator = SymbolsRepository.loadSymbolsFromRealm().iterator();

        Symbol symbol;
        while (symbolIterator.hasNext()) {
            symbol = (Symbol) symbolIterator.next();
            Iterator iterator = policies.iterator();
            CurrencyPolicy matched = null;

            while (iterator.hasNext()) {
                CurrencyPolicy policy = (CurrencyPolicy) iterator.next();
                if (policy.getCurrencyId() == symbol.getId()) {
                    matched = policy;
                    break;
                }
            }
            // Set even when no match is found, so a symbol whose policy has gone loses its old
            // one.
            symbol.setCurrencyPolicy(matched); // can be null
            // Recomputed after the policy changes, since bid and ask depend on it.
            symbol.refreshBidAskValues();

        }
        SetCurrencyPolicyToSymbolsKt.setCurrencyPolicyToSymbols(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
    }

}
