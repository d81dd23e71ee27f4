package unnamed

import android.content.Intent
import android.view.View
import com.lanredor.arktrader.view.ESoukImageActivity

/** Opens the image of the bank at [bankIndex] of CallHolder.completedCalls full size. */
class BankClickListener(private val bankIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val bank = CallHolder.completedCalls.getOrNull(bankIndex) ?: return
        view.context.startActivity(Intent(view.context, ESoukImageActivity::class.java).putExtra("imgURL", bank.bankImageUrl))
    }
}
