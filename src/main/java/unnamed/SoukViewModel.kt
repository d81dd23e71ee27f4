package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanredor.arktrader.data.model.SoukItem

/** The e-shop's items on offer: those of CartManager that are not in the cart. */
class SoukViewModel : ViewModel() {
    val items = MutableLiveData<List<SoukItem>>()
    // The same live list under the name the e-shop items callback (DetailsCallback) reads.
    @JvmField
    val itemsData = items

    fun loadItems() {
        items.value = ArrayList(CartManager.selectedItems)
    }
}
