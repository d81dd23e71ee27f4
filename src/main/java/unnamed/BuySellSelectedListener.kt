package unnamed

import com.jaredrummler.materialspinner.MaterialSpinner
import com.lanredor.arktrader.view.AddAlertActivity

/** The alert form's bid/ask (sell/buy) spinner: the suggested price is filled again for the picked side. */
class BuySellSelectedListener(private val activity: AddAlertActivity, private val kind: Int) :
    MaterialSpinner.OnItemSelectedListener<Any?> {
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, selected: Any?) {
        activity.fillPricesFromPolicy()
    }
}
