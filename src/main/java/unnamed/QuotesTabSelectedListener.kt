package unnamed

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.lanredor.arktrader.data.AppState

/**
 * The transfer screen's money/position tabs (kind 2): the picked tab shows its own fields (the
 * position spinner for a position transfer, the balance/credit choice for a money transfer, which
 * a physical account never gets), and the fields, the base currency choice and the transferable
 * maximum are set up again for it.
 */
class QuotesTabSelectedListener(private val fragment: TransferFragment, private val kind: Int) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        with(fragment) {
            if (isPositionTransfer()) {
                binding.clPosition.visibility = View.VISIBLE
                binding.rgMoneyType.visibility = View.GONE
            } else {
                binding.clPosition.visibility = View.GONE
                binding.rgMoneyType.visibility =
                    if (AppState.instance.getUser().isPhysical()) View.GONE else View.VISIBLE
            }
            resetFields()
            updateBaseCurrencySpinner()
            updateMaxTransferText()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
