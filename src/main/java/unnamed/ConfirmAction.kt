package unnamed

import com.lanredor.arktrader.view.fragment.DealsFragment

/**
 * What Yes does on the confirmation of an option for the ticked positions (ConfirmClickListener2):
 * index 0 hedges each (a market order of the opposite side for its open amount), 1 duplicates each
 * (one of the same side), each at the price a new order on that side gets (a buy the ask, a sell
 * the bid), sent as one batch; 2 closes them. Nothing is sent when none is ticked.
 */
class ConfirmAction(val fragment: DealsFragment, val index: Int) : () -> Unit {
    override fun invoke() {
        if (index == 2) return fragment.closeCheckedPositions()
        val forms = ArrayList<Any>()
        for (t in fragment.mAdapter.differ.currentList) {
            if (t.ticketID <= 0 || !t.isChecked) continue
            // posType 1 is a buy, 2 a sell.
            val side = if ((t.posType == 1) == (index == 0)) 2 else 1
            val rate = if (side == 1) t.script.askShown else t.script.bidShown
            forms.add(DealsFragment.createMarketForm(t, rate, side, ""))
        }
        if (forms.isNotEmpty()) fragment.newMarket(forms)
    }
}
