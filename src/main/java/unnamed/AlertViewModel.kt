package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanredor.arktrader.data.model.Alert

/**
 * The alert list's model: the alerts of AlertRepository, published when they arrive ("GetAlerts")
 * and when the list's checks change.
 */
class AlertViewModel : ViewModel() {
    val alertsLiveData = MutableLiveData<List<Alert>>(ArrayList(AlertRepository.alerts))
    private val onAlerts: (Any?) -> Unit = { updateAlerts() }

    init {
        EventBus.register("com.lanredor.arktrader.GetAlerts", onAlerts)
    }

    fun updateAlerts() {
        alertsLiveData.value = ArrayList(AlertRepository.alerts)
    }

    override fun onCleared() {
        EventBus.removeObserver("com.lanredor.arktrader.GetAlerts", onAlerts)
    }
}
