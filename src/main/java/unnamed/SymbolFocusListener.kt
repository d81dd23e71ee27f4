package unnamed

import android.view.View
import android.widget.TextView
import com.lanredor.arktrader.view.AddAlertActivity

/** The alert editor's symbol field: when it loses focus, the typed name is taken as the symbol. */
class SymbolFocusListener(private val activity: AddAlertActivity, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            activity.setSymbolByName((v as TextView).text.toString())
            activity.updatePriceLabels()
        }
    }
}
