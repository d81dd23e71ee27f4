package unnamed

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.History
import com.lanredor.arktrader.view.fragment.HistoryFragment

/**
 * What the history screen does with its model's values: kind 0 takes the fetched rows and shows
 * them in the current mode and filters; kind 1 shows the fetch's error text.
 */
class ViewModelCallback(private val fragment: HistoryFragment, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val histories = value as? List<History> ?: return
                fragment.rawHistories.clear()
                fragment.rawHistories.addAll(histories)
                fragment.refreshHistories()
            }
            else -> (value as? String)?.takeIf { it.isNotEmpty() }?.let { AppState.instance.showErrorMessage(it) }
        }
    }
}
