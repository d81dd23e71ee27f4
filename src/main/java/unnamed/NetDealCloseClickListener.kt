package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.global.PosType
import com.lanredor.arktrader.data.model.NetDeal
import com.lanredor.arktrader.view.fragment.NewMarketClickListener
import com.lanredor.arktrader.view.fragment.submitNetNewMarket

/**
 * Closes the typed amount of a net deal: an order on the other side (a net buy is sold at the
 * bid, a net sell bought at the ask), split into orders of at most the symbol policy's maximum
 * per deal. An amount that is not above zero, or above the deal's own amount (maxAmount), is
 * refused with a message.
 */
class NetDealCloseClickListener(
    val fragment: NetDealsFragment,
    val binding: NetDealCloseBinding,
    val popup: AlertDialog?,
    val deal: NetDeal,
    val maxAmount: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        val amount = NumberParser.parseDouble(binding.etAmount.text.toString())
        if (amount <= 0.0 || amount > NumberParser.parseDouble(maxAmount)) {
            binding.etAmount.error = binding.tvMaxAmount.text
            return
        }
        val buy = deal.getType() == PosType.BUY
        val price = if (buy) deal.symbol?.bidShown ?: 0.0 else deal.symbol?.askShown ?: 0.0
        @Suppress("UNCHECKED_CAST")
        val forms = NewMarketClickListener.buildMarketForms(deal, price, if (buy) 2 else 1, amount)
        popup?.dismiss()
        AppUtils.getMainActivity().showProgress()
        fragment.submitNetNewMarket(forms as ArrayList<DataModel.MarketForm>)
    }
}
