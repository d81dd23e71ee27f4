package com.lanredor.arktrader.data.repository

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.RedisConnectionManager
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.response.GetSymbolsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.CartManager
import unnamed.StringCallback

/**
 * Handles the symbols reply of [SymbolsRepository.fetchSymbolsForCallback] (the home-screen
 * widget's refresh): the symbols in use replace SymbolsRepository.symbols, with the prices of the
 * ones they replace, then the target is told.
 */
class SymbolsTargetCallback(private val target: StringCallback, val kind: Int) : Callback<GetSymbolsResponse> {
    override fun onResponse(call: Call<GetSymbolsResponse>, response: Response<GetSymbolsResponse>) {
        val data = response.body()?.data
        if (response.code() != 200 && response.code() != 201 || data == null) {
            AppState.instance.showError(response.errorBody()?.string(), target)
            return
        }
        val used = ArrayList<Symbol>()
        for (symbol in data) {
            if (!symbol.used) continue
            // A symbol keeps the prices of the one it replaces, as the app's own re-fetch
            // (SymbolsResponseCallback) does, and the price feed updates it now.
            SymbolsRepository.findSymbolById(symbol.id)?.let {
                symbol.bid = it.bid
                symbol.ask = it.ask
                symbol.currencyPolicy = it.currencyPolicy
                symbol.bidWithSpread = it.bidWithSpread
                symbol.askWithSpread = it.askWithSpread
            } ?: symbol.refreshBidAskValues()
            symbol.formatTime()
            synchronized(RedisConnectionManager.priceListeners) {
                RedisConnectionManager.priceListeners[symbol.id.toString()] = symbol
            }
            used.add(symbol)
        }
        SymbolsRepository.symbols = used
        CartManager.cartItems.forEach { it.setCurrency() }
        target.onSuccess("")
    }

    override fun onFailure(call: Call<GetSymbolsResponse>, t: Throwable) {
        AppState.instance.handleError(t, target)
    }
}
