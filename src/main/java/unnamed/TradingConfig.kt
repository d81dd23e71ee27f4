package unnamed

import com.lanredor.arktrader.data.model.GenericPolicy

/** The trading rules in force, as NetDeal reads them: the account's generic policy. */
object TradingConfig {
    @JvmStatic
    fun current(): GenericPolicy = GenericPolicyStore.policy()
}
