package com.lanredor.arktrader.view

import android.view.View
import android.widget.RadioGroup
import java.util.Observer
import unnamed.DoTradeBinding
import unnamed.PublicSettingsCache
import unnamed.ServerRepository

class DoTradeActivity : BaseActivity(), Observer, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    lateinit var binding: DoTradeBinding
    private val volumeIncrement = 0.01
    private val pipIncrement = 1
    private var currentMarketTick = 0
    private var currentBuyPrice = 0.0
    private var currentSellPrice = 0.0
    var activeSymbol = ""
    var spread = 0.0

    // Hides the stop-loss / take-profit controls when the server disables them,
    // or when the caller asks for it and the public settings are loaded.
    fun updateSltpVisibility(unhideSltp: Boolean) {
        // The server flag takes precedence: when it is set, the argument and the public settings
        // state are ignored.
        if(ServerRepository.currentServer.hideSLTP) {
            binding.currentStopLoss.visibility = View.GONE; binding.sl.visibility = View.GONE
            binding.minusSL.visibility = View.GONE; binding.plusSL.visibility = View.GONE
            binding.currentTakeProfit.visibility = View.GONE; binding.tp.visibility = View.GONE
            binding.minusTP.visibility = View.GONE
        } else if(!unhideSltp || !PublicSettingsCache.loaded){
            binding.currentStopLoss.visibility = View.VISIBLE; binding.sl.visibility = View.VISIBLE
            binding.minusSL.visibility = View.VISIBLE; binding.plusSL.visibility = View.VISIBLE
            binding.currentTakeProfit.visibility = View.VISIBLE; binding.tp.visibility = View.VISIBLE
            binding.minusTP.visibility = View.VISIBLE
        } else {
            // The same views are hidden as in the server-flag branch.
            binding.currentStopLoss.visibility = View.GONE; binding.sl.visibility = View.GONE
            binding.minusSL.visibility = View.GONE; binding.plusSL.visibility = View.GONE
            binding.currentTakeProfit.visibility = View.GONE; binding.tp.visibility = View.GONE
            binding.minusTP.visibility = View.GONE
        }
    }
}
