package unnamed

import android.content.Context
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.User

/** Labels of the account summary. */
object SummaryHelper {
    // The label with the account's currency sign and a colon, e.g. "Balance(USD):".
    @JvmStatic
    fun withCurrencySign(label: String, message: String, user: User, context: Context, text: String): String =
        "$label(${user.currencySign}):"

    // A physical account's summary shows its physical balance.
    @JvmStatic
    fun showsPhysicalBalance(state: AppState.Companion): Boolean = AppUtils.getPrefs().pull("isPhysical", false)
}
