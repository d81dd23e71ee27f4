package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.FinancialStanding
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.data.repository.UserRepository

/** The main screen's view model: the sticky symbols the user picked, and the account data its panels follow. */
class MainViewModel : ViewModel() {

    /** The account's figures: accountData is its financial standing, which the summary panel shows. */
    val accountRepository = AccountRepository()

    /** The account notices: notificationData is the accounts the user has, which the drawer header lists. */
    val notificationRepository = NotificationRepository()

    class AccountRepository {
        val accountData: LiveData<FinancialStanding>
            get() = HedgeMarginCalculator.standingStore
    }

    class NotificationRepository {
        val notificationData: LiveData<List<User>>
            get() = UserRepository.usersLiveData
    }

    /** The symbol saved under key ("script1" or "script2") and the user id, as AddSymbolViewModel saves it. */
    fun getSymbol(key: String): Symbol? =
        AppUtils.getPrefs().pull(key + AppState.instance.userId, "").toIntOrNull()?.let { SymbolsRepository.findSymbolById(it) }
}
