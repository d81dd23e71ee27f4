/*
 * Keeps the in-memory list of trading symbols that other code reads and that
 * SymbolsResponseCallback replaces after each full fetch, and fills it from Realm the first time
 * the object is used. Network fetches go through ApiClient and pass the response to a callback.
 * The latest call is kept in symbolsCall. saveSymbolsToRealm mirrors the list back to Realm. The
 * user's chosen symbol ids move between the list, shared preferences and the account record in
 * UnPwRepository. loadSymbolsFromRealm reads the database only while the list is empty, so it has
 * an effect only before a fetch fills the list.
 */
package com.lanredor.arktrader.data.repository

import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.realm.SymbolRealm
import com.lanredor.arktrader.data.model.response.GetSymbolsResponse
import io.realm.kotlin.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import unnamed.ApiClient
import unnamed.AppUtils
import unnamed.StringCallback
import unnamed.SaveSymbolsBlock
import unnamed.TradeManager

object SymbolsRepository {
    @JvmField
    var symbols: ArrayList<Symbol> = arrayListOf()

    /**
     * Holds only the most recent request, because each fetch overwrites it. Reading it before the
     * first fetch throws UninitializedPropertyAccessException.
     */
    lateinit var symbolsCall: Call<GetSymbolsResponse>

    init {
        MutableLiveData<Any>()
        // Runs once, when the object is first accessed, so the list holds the cached symbols
        // before any caller can query it.
        loadSymbolsFromRealm()
    }

    @JvmStatic
    fun findSymbolById(id: Int): Symbol? {
        // Scans the list in order and returns the first symbol with that id, or null if none has
        // it.
        return symbols.find { it.id == id }
    }
    fun findSymbolByName(name: String): Symbol? {
        // Matches by substring, not by equality, and returns the first hit in list order. A name
        // that is part of several symbol names therefore picks whichever of them comes first.
        return symbols.find { it.name.contains(name) }
    }

    fun fetchSymbols(callback: StringCallback, reload: Boolean, includePrices: Boolean, parentId: Int?) {
        // parentId goes both to the request and to the callback. A non-null value makes the
        // callback update only that one symbol instead of replacing the whole list.
        symbolsCall = ApiClient.apiService.getSymbols(includePrices, parentId)
        symbolsCall.enqueue(SymbolsResponseCallback(callback, reload, parentId))
    }

    @JvmStatic
    fun fetchSymbolsForCallback(callback: StringCallback, callbackId: Int) {
        // Always requests without prices and without a parent, and sends the reply to
        // SymbolsTargetCallback instead of SymbolsResponseCallback.
        symbolsCall = ApiClient.apiService.getSymbols(false, null)
        symbolsCall.enqueue(SymbolsTargetCallback(callback, 1))

    }

    @JvmStatic
    fun loadSymbolsFromRealm(): ArrayList<Symbol> {
        // Once the list has content it is returned unchanged, so the database is read only while
        // the list is empty.
        if (symbols.isNotEmpty()) return symbols

        val config = AppUtils.getRealmConfig()
        val realm = Realm.open(config)


        // TRUEPREDICATE matches every stored SymbolRealm.
        val realmSymbols = realm.query(
            SymbolRealm::class,
            "TRUEPREDICATE"
        ).find()

        for (symbolRealm in realmSymbols) {
            val symbol = Symbol()
            symbol.amountUnitId = symbolRealm.amountUnitId
            symbol.contractSize = symbolRealm.contractSize
            symbol.directCalculation = symbolRealm.directCalculation
            symbol.askChangeStatus = symbol.changeStatusFromInt(symbolRealm.askStatus)
            symbol.bidChangeStatus = symbol.changeStatusFromInt(symbolRealm.bidStatus)
            symbol.refDirectCalculation = symbolRealm.refDirectCalculation
            // ask and bid are filled from the stored spread prices, since saveSymbolsToRealm
            // persists only those.
            symbol.ask = symbolRealm.askWithSpread
            symbol.bid = symbolRealm.bidWithSpread
            symbol.askWithSpread = symbolRealm.askWithSpread
            symbol.bidWithSpread = symbolRealm.bidWithSpread
            symbol.high = symbolRealm.high
            symbol.low = symbolRealm.low
            symbol.decimalDigits = symbolRealm.decimalDigits
            symbol.description = symbolRealm.description
            symbol.expiryDate = symbolRealm.expiryDate
            symbol.id = symbolRealm.id
            symbol.time = symbolRealm.timeString
            symbol.name = symbolRealm.name
            symbol.referenceCurrencyId = symbolRealm.refSymbolID
            symbol.spreadFromBid = symbolRealm.spreadFromBid
            symbol.currencyTypeId = symbolRealm.currencyTypeId
            symbol.parentId = symbolRealm.parentId
            symbol.open = symbolRealm.open
            symbol.close = symbolRealm.close
            symbol.lastPrice = symbolRealm.lastPrice
            // Net change is computed only for symbols whose currencyTypeId is 1.
            if (symbol.currencyTypeId == 1) {
                symbol.setNetChange()
            }

            symbols.add(symbol)
        }
        // Closed only after the loop, because realmSymbols is read through this open instance.
        realm.close()
        return symbols
    }

    suspend fun saveSymbolsToRealm() {
        val config = AppUtils.getRealmConfig()
        val realm = Realm.open(config)

        val realmSymbols = ArrayList<SymbolRealm>()
        // Iterates a snapshot, so the loop is not disturbed if another thread replaces or reorders
        // the list while this runs.
        val symbolsCopy = ArrayList<Symbol>(symbols)
        for (symbol in symbolsCopy) {
            val r = SymbolRealm()
            r.amountUnitId = symbol.amountUnitId
            r.contractSize = symbol.contractSize
            r.askStatus = symbol.askChangeStatus.a()
            r.decimalDigits = symbol.decimalDigits
            r.bidStatus = symbol.bidChangeStatus.a()
            r.directCalculation = symbol.directCalculation
            r.refDirectCalculation = symbol.refDirectCalculation
            r.askWithSpread = symbol.askWithSpread
            r.bidWithSpread = symbol.bidWithSpread
            r.high = symbol.high
            r.low = symbol.low
            r.description = symbol.description
            r.expiryDate = symbol.expiryDate
            r.id = symbol.id
            r.name = symbol.name
            r.timeString = symbol.time
            r.refSymbolID = symbol.referenceCurrencyId
            r.spreadFromBid = symbol.spreadFromBid
            r.currencyTypeId = symbol.currencyTypeId
            r.parentId = symbol.parentId
            r.open = symbol.open
            r.close = symbol.close
            r.lastPrice = symbol.lastPrice

            // Uses SymbolRealm's equals, so a repeated entry is written once only if that equality
            // recognises it.
            if (!realmSymbols.contains(r)) {
                realmSymbols.add(r)
            }
        }

        realm.write(SaveSymbolsBlock(1, realmSymbols))
        realm.close()
    }

    /**
     * Moves each stored id, in stored order, to the end of the list. For example, symbols
     * [1,2,3,4] with stored ids "3|1" become [1,2,4,3] and then [2,4,3,1]. Ids with no matching
     * symbol are ignored.
     */
    fun moveSelectedSymbolsToEnd() {
        val symbolIds = UnPwRepository.readSymbolIds()
        val ids = symbolIds.split("|")
        val idList = ArrayList<String>()
        idList.addAll(ids)
        for (id in idList) {
            // lastOrNull picks the last symbol with that id, so when an id appears twice only that
            // copy moves.
            val symbol = symbols.lastOrNull { it.id.toString() == id }
            symbol?.let {
                symbols.remove(it)
                symbols.add(it)
            }
        }
    }

    fun saveSymbolIdsToSharedPref() {
        if ("".isEmpty()) {
            val symbolIds = ArrayList<String>()
            // Builds the ids of checked symbols whose currencyTypeId is 1, then appends position
            // currency ids that are not yet present. For example, checked 5 and 9 with positions 9
            // and 12 give "5|9|12".
            val selected = symbols.filter {
                it.isChecked && it.currencyTypeId == 1
            }
            for (symbol in selected) {
                symbolIds.add(symbol.id.toString())
            }
            val mergedIds = ArrayList(symbolIds)
            val positionCurrencyIds = TradeManager.getPositionCurrencyIds()
            for (positionId in positionCurrencyIds) {
                if (!mergedIds.contains(positionId)) {
                    mergedIds.add(positionId)
                }
            }
            val fxPrefs = AppUtils.getPrefs()
            val idsString = mergedIds.joinToString(separator = "|")
            // Preferences are updated at once on the calling thread. The Realm copy is written
            // later on the IO dispatcher.
            fxPrefs.push("SYMBOL_IDS", idsString)
            CoroutineScope(Dispatchers.IO).launch {
                UnPwRepository.saveSymbolIds(idsString)
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                UnPwRepository.saveSymbolIds("")
            }
        }
    }
}
