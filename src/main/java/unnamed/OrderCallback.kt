package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.view.DoTradeActivity
import com.lanredor.arktrader.view.showResponseAlert as showOrderReply
import kotlinx.coroutines.launch

/**
 * The outcome of an order sent from the trade screen (kind: 0 pending order, 1 market order,
 * 2 close, 3 close by hedge, 4 SL/TP, 5 and 6 pending-order and SL/TP updates). Either way the
 * progress goes and the pressed button is enabled again; the server's message is shown by the
 * trade screen's reply alert (DoTradeActivityShowResponseAlert1.kt: a placed deal closes the
 * screen), and a failure goes to AppState's error handling.
 */
class OrderCallback(val activity: DoTradeActivity, val view: View, val kind: Int) : StringCallback {
    override fun onSuccess(str: String) {
        activity.dismissProgress()
        view.isEnabled = true
        activity.lifecycleScope.launch { activity.showOrderReply(str) }
    }

    override fun onFailure(th2: Throwable) {
        activity.dismissProgress()
        view.isEnabled = true
        AppState.instance.handleError(th2, null)
    }
}
