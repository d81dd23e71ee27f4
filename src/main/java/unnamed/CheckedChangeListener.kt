package unnamed

import android.widget.CompoundButton
import com.lanredor.arktrader.data.model.Alert
import com.lanredor.arktrader.data.model.Trade

/**
 * One check listener for several screens, chosen by kind. Kind 0: an alert row's box, kind 4: a
 * position row's box, each ticking its item; kind 6: the login screen's remember-me box, whose
 * state is the auto-login setting.
 */
class CheckedChangeListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as Alert).isChecked = isChecked
            4 -> (target as Trade).isChecked = isChecked
            6 -> AppUtils.getPrefs().push("autoLogin", isChecked)
            else -> throw UnsupportedOperationException("CheckedChangeListener kind $kind")
        }
    }
}
