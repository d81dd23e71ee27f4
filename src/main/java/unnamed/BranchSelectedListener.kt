package unnamed

import com.jaredrummler.materialspinner.MaterialSpinner
import com.lanredor.arktrader.data.model.SoukItem

/** A souk item's branch spinner: the picked position is the item's branch among those it offers. */
class BranchSelectedListener(private val item: SoukItem, private val kind: Int) :
    MaterialSpinner.OnItemSelectedListener<Any?> {
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, selected: Any?) {
        item.selectedBranch = position
    }
}
