package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanredor.arktrader.data.model.SoukItem

/**
 * The e-shop's items on offer: those of CartManager that are not in the cart. The live list is
 * shared, so a catalogue that arrives after the screen opened (CartManager's reply) reaches it.
 */
class SoukViewModel : ViewModel() {
    val items = offered
    // The same live list under the name the e-shop items callback (DetailsCallback) reads.
    @JvmField
    val itemsData = items

    fun loadItems() {
        items.value = ArrayList(CartManager.selectedItems)
    }

    companion object {
        @JvmField
        val offered = MutableLiveData<List<SoukItem>>()
    }
}
