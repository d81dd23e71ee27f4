package com.lanredor.arktrader.view

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * The views of main_symbol_sheet, the main screen's bottom sheet for one symbol: name and
 * description, sell and buy, and the rows trade, details, watch list, chart, order, other symbols
 * and extra details, each with its arrow.
 */
class SymbolSheetBinding(val rootView: LinearLayout) {
    private fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    val symbolBackground: LinearLayout = find(R.id.symbol_background)
    val titleText: TextView = find(R.id.title_text)
    val descriptionText: TextView = find(R.id.description_text)
    val sellButton: LinearLayout = find(R.id.sell_button)
    val tradeDivider: View = find(R.id.trade_divider)
    val buyButton: LinearLayout = find(R.id.buy_button)
    val tradeLayout: LinearLayout = find(R.id.trade_layout)
    val tradeSymbolText: TextView = find(R.id.trade_symbol_text)
    val detailsButton: LinearLayout = find(R.id.details_button)
    val watchButton: LinearLayout = find(R.id.watch_button)
    val watchText: TextView = find(R.id.watch_text)
    val chartButton: LinearLayout = find(R.id.chart_button)
    val orderButton: LinearLayout = find(R.id.order_button)
    val otherSymbolsLayout: LinearLayout = find(R.id.other_symbols_layout)
    val chartPeriodLayout: LinearLayout = find(R.id.chart_period_layout)
    val showExtraText: TextView = find(R.id.show_extra_text)
    val navigationView: View = find(R.id.chart_period)
    val arrow1: ImageView = find(R.id.arrow1)
    val arrow2: ImageView = find(R.id.arrow2)
    val arrow3: ImageView = find(R.id.arrow3)
    val arrow4: ImageView = find(R.id.arrow4)
    val arrow5: ImageView = find(R.id.arrow5)
    val arrow6: ImageView = find(R.id.arrow6)
    val arrow7: ImageView = find(R.id.arrow7)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            SymbolSheetBinding(inflater.inflate(R.layout.main_symbol_sheet, null, false) as LinearLayout)
    }
}
