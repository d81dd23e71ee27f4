package unnamed

import com.lanredor.arktrader.data.model.GenericPolicy

/**
 * The trading rules in force, as NetDeal reads them: the account's generic policy (PolicyStore),
 * or GenericPolicy's defaults while it has not arrived, since the positions may come first.
 */
object TradingConfig {
    @JvmStatic
    fun current(): GenericPolicy = PolicyStore.genericPolicy ?: GenericPolicy()
}
