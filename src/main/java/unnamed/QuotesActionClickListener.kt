package unnamed

import android.content.Intent
import android.view.View
import com.lanredor.arktrader.view.AddCashRequestActivity
import com.lanredor.arktrader.view.AddDepositRequestActivity
import com.lanredor.arktrader.view.MainActivity

/**
 * The action links under the quotes list: kind 0 opens a new deposit request, 1 a new withdraw
 * (cash) request, any other kind the broker's support page.
 */
class QuotesActionClickListener(private val fragment: QuotesFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.startActivity(Intent(fragment.activity, AddDepositRequestActivity::class.java))
            1 -> fragment.startActivity(Intent(fragment.activity, AddCashRequestActivity::class.java))
            else -> (fragment.activity as MainActivity).openSupport()
        }
    }
}
