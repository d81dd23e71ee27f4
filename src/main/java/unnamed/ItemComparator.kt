package unnamed

import com.lanredor.arktrader.data.model.SoukItem

/** Orders e-shop items by their id, as the catalogue lists them (kind 6: the cart's selected items). */
class ItemComparator(val kind: Int) : Comparator<SoukItem> {
    override fun compare(a: SoukItem, b: SoukItem): Int = a.id.compareTo(b.id)
}
