package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanredor.arktrader.data.model.User

/**
 * The trade screen's accounts: the screen starts it with the current account, the account list
 * dialog (one view model for the activity) replaces it with the ticked accounts, and an order
 * goes to each of them. loadingState false lets the dialog drop the screen's progress.
 */
class TradeViewModel : ViewModel() {
    val accounts = MutableLiveData<ArrayList<User>>()
    val loadingState = MutableLiveData(false)
}
