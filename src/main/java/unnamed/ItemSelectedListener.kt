package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaredrummler.materialspinner.MaterialSpinner
import com.lanredor.arktrader.data.model.SoukItem

/**
 * A cart row's quantity spinner, whose entries are the counts 1 to 100: the picked one is the item's count, and the
 * cart's rows are bound again, as its other changes do, so that its totals follow the count.
 */
class ItemSelectedListener(private val item: SoukItem, private val kind: Int) :
    MaterialSpinner.OnItemSelectedListener<Any?> {
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, selected: Any?) {
        item.itemCount = selected as? Int ?: (position + 1)
        var parent: View? = view
        while (parent != null && parent !is RecyclerView) parent = parent.parent as? View
        (parent as? RecyclerView)?.adapter?.notifyDataSetChanged()
    }
}
