package unnamed

import android.view.View
import com.lanredor.arktrader.data.model.NetDeal
import com.lanredor.arktrader.view.MainActivity

/**
 * The answer of a position transfer from [fragment]: the progress goes, the button works again,
 * the server's message, if any, is shown and the inputs are cleared.
 */
class PositionTransfer(
    private val activity: MainActivity,
    private val view: View?,
    private val fragment: TransferFragment,
    deal: NetDeal,
    amount: String,
    receiverId: Long
) : StringCallback {
    override fun onSuccess(message: String) {
        activity.dismissProgress()
        view?.isEnabled = true
        if (message.isNotEmpty()) TransferFragment.showError(fragment, message)
        fragment.resetFields()
    }

    override fun onFailure(e: Throwable) {
        activity.dismissProgress()
        view?.isEnabled = true
        e.message?.let { TransferFragment.showError(fragment, it) }
    }
}
