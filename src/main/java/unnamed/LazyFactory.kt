/*
 * Builds the value that a `lazy(LazyFactory(kind))` delegate holds. The kind picks the product:
 * kind 0 gives the app's preferences and the listed other kinds give a new main-screen fragment.
 * lazy calls invoke only once, so each delegate keeps a single instance.
 */
package unnamed

import com.cioccarellia.ksprefs.KsPrefs
import com.cioccarellia.ksprefs.config.KspConfig
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.view.fragment.ChartViewFragment
import com.lanredor.arktrader.view.fragment.DealsFragment
import com.lanredor.arktrader.view.fragment.DepositFragment
import com.lanredor.arktrader.view.fragment.HistoryFragment
import com.lanredor.arktrader.view.fragment.SettingsFragment

/**
 * Makes the value behind `lazy(LazyFactory(kind))`: kind 0 the app's preferences, the others the
 * main screen's fragments.
 */
class LazyFactory<T>(private val kind: Int) : () -> T {
    /**
     * The cast to an erased T is unchecked, so a kind that does not match the caller's T fails
     * where the value is used rather than here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        // The cast lets ActionBlock kind 0 serve as the KsPrefs configuration block.
        0 -> KsPrefs(ATraderApp.instance, ActionBlock(0) as KspConfig.() -> Unit)
        2 -> DepositFragment()
        3 -> DepositRequestFragment()
        4 -> WithdrawFragment()
        5 -> CalculateProfitFragment()
        6 -> SettingsFragment()
        7 -> DealsFragment()
        8 -> ChartViewFragment()
        9 -> QuotesFragment()
        12 -> CashRequestFragment()
        13 -> CreditLoanFragment()
        17 -> SoukFragment()
        18 -> HistoryFragment()
        19 -> CartFragment()
        20 -> NetDealsFragment()
        21 -> AlertListFragment()
        // Kinds 1, 10, 11, 14 to 16, negatives and any kind above 22 have no value and reach the
        // throw below.
        22 -> EconomicCalendarFragment()
        else -> throw IllegalArgumentException("No value for kind $kind")
    } as T
}
