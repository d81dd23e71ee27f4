package unnamed

import android.widget.RadioGroup

/** The transfer's money type (balance or credit) changed: the transferable maximum follows. */
class MoneyTypeChangeListener(private val fragment: TransferFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) = fragment.updateMaxTransferText()
}
