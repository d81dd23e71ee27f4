package unnamed

import android.widget.CompoundButton
import com.lanredor.arktrader.data.model.Alert
import com.lanredor.arktrader.data.model.CashRequest
import com.lanredor.arktrader.data.model.CreditLoan
import com.lanredor.arktrader.data.model.DepositRequest
import com.lanredor.arktrader.data.model.Trade

/**
 * One check listener for several screens, chosen by kind. Kind 0: an alert row's box, 1: a cash
 * request's, 3: a loan's, 4: a position row's, 5: a deposit request's, each ticking its item; kind
 * 6: the login screen's remember-me box, whose state is the auto-login setting.
 */
class CheckedChangeListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as Alert).isChecked = isChecked
            1 -> (target as CashRequest).isChecked = isChecked
            3 -> (target as CreditLoan).isChecked = isChecked
            5 -> (target as DepositRequest).isChecked = isChecked
            4 -> {
                (target as Trade).isChecked = isChecked
                // The deals rows are built again, so the headers' labels follow the box at once.
                EventBus.instance.post("", "com.lanredor.arktrader.GetOrders")
            }
            6 -> AppUtils.getPrefs().push("autoLogin", isChecked)
            else -> throw UnsupportedOperationException("CheckedChangeListener kind $kind")
        }
    }
}
