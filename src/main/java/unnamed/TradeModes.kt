package unnamed

import com.lanredor.arktrader.data.AppState

// A physical account (User.tradingType 2, saved at login as "isPhysical") trades quantities of
// goods: the trade screen labels its amount a quantity with the most the funds cover, shows buy
// and sell rather than ask and bid, starts the amount at zero and sells only what is held.
fun AppState.Companion.isExcessive(): Boolean = SummaryHelper.showsPhysicalBalance(this)

fun AppState.isAlternateTradeMode(): Boolean = SummaryHelper.showsPhysicalBalance(AppState)
