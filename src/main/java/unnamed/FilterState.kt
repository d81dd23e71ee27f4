package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanredor.arktrader.data.model.History

/**
 * The history screen's state: the loading flag, the rows of the last fetch, its error text and the
 * history-type filter. Filter keys are the HistoryType values (1 open, 2 close, 3 money, 4 entry,
 * 5 SL/TP) and 0 for "all". sourceMap is the applied choice, kept in the preference
 * "history_filter_new" as the flags in key order joined by "|" (every type shown while none is
 * stored); stateMap is the copy the filter dialog edits.
 */
class FilterState : ViewModel() {
    @JvmField
    val isLoading = MutableLiveData<Boolean>()
    @JvmField
    var results: ArrayList<History> = ArrayList()
    @JvmField
    val resultsLive = MutableLiveData<ArrayList<History>>()
    @JvmField
    val errorMessage = MutableLiveData<String?>()
    @JvmField
    var sourceMap: HashMap<Int, Boolean> = savedFilters()
    @JvmField
    var stateMap: HashMap<Int, Boolean> = HashMap(sourceMap)
    /** The currency filter the screen last applied. */
    @JvmField
    val filter = MutableLiveData<String>()

    companion object {
        /** True when each type (keys 1 to 5) is checked. */
        @JvmStatic
        fun areAllChecked(filters: Map<Int, Boolean>): Boolean = (1..5).all { filters[it] == true }

        private fun savedFilters(): HashMap<Int, Boolean> {
            val saved = AppUtils.getPrefs().pull("history_filter_new", "").split("|")
            return HashMap((0..5).associateWith { saved.getOrNull(it)?.toBooleanStrictOrNull() ?: true })
        }
    }
}
