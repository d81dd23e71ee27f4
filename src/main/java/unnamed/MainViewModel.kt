package unnamed

import androidx.lifecycle.ViewModel
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.SymbolsRepository

/** The main screen's view model: the sticky symbols the user picked. */
class MainViewModel : ViewModel() {

    /** The symbol saved under key ("script1" or "script2") and the user id, as AddSymbolViewModel saves it. */
    fun getSymbol(key: String): Symbol? =
        AppUtils.getPrefs().pull(key + AppState.instance.userId, "").toIntOrNull()?.let { SymbolsRepository.findSymbolById(it) }
}
