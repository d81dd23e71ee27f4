/*
 * Handles the reply to a symbols request made by SymbolsRepository.fetchSymbols. With a symbolId,
 * it refreshes that one entry of the current list from the first returned symbol. Without one, it
 * rebuilds the price listener map, drops unused symbols, replaces SymbolsRepository.symbols with
 * the fetched list and persists it to Realm in the background. Full replies, including those with
 * no body, then fetch mails. Every 200 or 201 reply ends by fetching the standing through
 * HedgeMarginCalculator with the caller's callback. Other codes show the error body, and transport
 * failures go to AppState.handleError.
 */
package com.lanredor.arktrader.data.repository

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.RedisConnectionManager
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.response.GetSymbolsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.CartManager
import unnamed.ChartDefaults
import unnamed.EventNotifier
import unnamed.HedgeMarginCalculator
import unnamed.MailRepository
import unnamed.StringCallback

/**
 * symbolId is the parentId the fetch was made with. reload is only passed on to fetchStanding.
 */
class SymbolsResponseCallback(
    val callback: StringCallback,
    val reload: Boolean,
    val symbolId: Int?
) : Callback<GetSymbolsResponse> {
    override fun onFailure(call: Call<GetSymbolsResponse>, t: Throwable) {
        AppState.instance.handleError(t, callback)
    }

    override fun onResponse(
        call: Call<GetSymbolsResponse>,
        response: Response<GetSymbolsResponse>
    ) {
        // Only 200 and 201 count as success. Any other code, including other 2xx codes, takes the
        // error branch.
        when (response.code()) {
            200, 201 -> {
                if (response.body() != null && response.body()?.data != null) {
                    val id = symbolId
                    val fxCallback: StringCallback = callback
                    val shouldReload: Boolean = reload
                    // The response list itself is cast and later becomes the repository list, so
                    // the edits below change what gets stored.
                    val symbolsFromApi = (response.body()?.data as ArrayList<Symbol>)
                    if (id != null) {
                        val index = SymbolsRepository.symbols.indexOfFirst {
                            it.id == id
                        }
                        if (index != -1) {
                            val selected = SymbolsRepository.symbols[index]
                            // Only the first returned symbol is used. If the id is not in the
                            // current list, nothing is updated, but the standing is still fetched.
                            selected.copyDetailsFrom(symbolsFromApi[0])
                        }
                        HedgeMarginCalculator.fetchStanding(fxCallback, shouldReload, true)
                        // Returning here skips the mail fetch that full loads perform.
                        return
                    } else {
                        run block@{

                            val foxTag = "com.lanredor.arktrader.GetAllSymbols"

                            if (response.body() != null) {
                                EventNotifier.post("", foxTag)

                                if (CurrencyPolicyRepository.policies.isNotEmpty()) {
                                    CurrencyPolicyRepository.attachPoliciesToSymbols()
                                }
                            }

                            val fxRedisConnectionManager = RedisConnectionManager
                            // Cleared before the loop so that afterwards only the symbols
                            // registered below receive price updates.
                            fxRedisConnectionManager.priceListeners.clear()

                            val disabledSymbols = arrayListOf<Symbol>()

                            symbolsFromApi.forEach { symbol ->

                                if (symbol.used) {
                                    // On a first load, or when a symbol has a policy, prices are
                                    // recomputed. Otherwise the previous spread prices for the
                                    // same id are kept, and net change is derived from them.
                                    if (SymbolsRepository.symbols.isEmpty() || symbol.currencyPolicy != null) {
                                        symbol.refreshBidAskValues()
                                    } else {
                                        val oldSymbol =
                                            SymbolsRepository.symbols.firstOrNull { it.id == symbol.id }
                                        if (oldSymbol != null) {
                                            symbol.bidWithSpread = oldSymbol.bidWithSpread
                                            symbol.askWithSpread = oldSymbol.askWithSpread
                                            symbol.setNetChange()
                                        } else {
                                            symbol.refreshBidAskValues()
                                        }
                                    }

                                    symbol.formatTime()
                                    // The list kept below carries the policies, as the one it replaces did.
                                    symbol.currencyPolicy = CurrencyPolicyRepository.findPolicyById(symbol.id)
                                    val fxRedisConnectionManager = RedisConnectionManager
                                    // Keyed by the id as text, so a later symbol with the same id
                                    // replaces the earlier listener.
                                    fxRedisConnectionManager.priceListeners[symbol.id.toString()] =
                                        symbol
                                } else {
                                    disabledSymbols.add(symbol)
                                }
                                // Checked for every returned symbol, used or not, so currentSymbol
                                // points at the new instance whenever its id is in the reply.
                                if (symbol.id == AppState.instance.currentSymbol.id.toInt()) {
                                    AppState.instance.currentSymbol = symbol
                                }
                            }
                            // Removal happens after the loop, because removing inside forEach on
                            // the same list would throw ConcurrentModificationException.
                            for (symbol in disabledSymbols) {
                                symbolsFromApi.remove(symbol)
                            }

                            disabledSymbols.clear()

                            // Move selected symbols to the end
                            SymbolsRepository.moveSelectedSymbolsToEnd()
                            ChartDefaults.pendingValue?.let {
                                ChartDefaults.build(
                                    it
                                )
                            }
                            // From here on, other code reads the fetched list.
                            SymbolsRepository.symbols = symbolsFromApi
                            // The e-shop's items are priced from the symbols now in use.
                            CartManager.cartItems.forEach { it.setCurrency() }
                            // Persistence runs on the IO dispatcher, so it happens after this
                            // method returns and saves whatever list is current at that time.
                            CoroutineScope(Dispatchers.IO).launch {
                                SymbolsRepository.saveSymbolsToRealm()
                            }
                        }
                    }
                }
                MailRepository.fetchMails()
                HedgeMarginCalculator.fetchStanding(callback, reload, true)
            }
            else -> {
                run block2@{
                    val message = AppState.instance
                    // An error body can be read only once. A missing body passes null to
                    // showError.
                    val errorMessage = response.errorBody()?.string()
                    val context = callback
                    message.showError(errorMessage, context)
                }
            }
        }
    }
}
