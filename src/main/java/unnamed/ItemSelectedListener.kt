package unnamed

import com.jaredrummler.materialspinner.MaterialSpinner
import com.lanredor.arktrader.data.model.SoukItem

/** A cart row's quantity spinner, whose entries are the counts 1 to 100: the picked one is the item's count. */
class ItemSelectedListener(private val item: SoukItem, private val kind: Int) :
    MaterialSpinner.OnItemSelectedListener<Any?> {
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, selected: Any?) {
        item.itemCount = selected as? Int ?: (position + 1)
    }
}
