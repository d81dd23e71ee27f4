package unnamed

import com.lanredor.arktrader.data.model.SoukItem

/** Sorts the cart's selected items (kind 6): by item name, case ignored. */
class ItemComparator(private val kind: Int) : Comparator<SoukItem> {
    override fun compare(a: SoukItem, b: SoukItem): Int = a.itemName.compareTo(b.itemName, ignoreCase = true)
}
