package unnamed

import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.view.DoTradeActivity

/**
 * Takes the trade screen's chosen accounts (kind 5, the one its caller uses): the orders go to
 * them, and the counter beside the add-account button shows how many there are.
 */
class CurrencyPairInputListener(val activity: DoTradeActivity, val kind: Int) : (Any?) -> kotlin.Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val users = value as? ArrayList<User> ?: return
        activity.actionHistory = users
        activity.binding.tvListCounter.text = users.size.toString()
    }
}
