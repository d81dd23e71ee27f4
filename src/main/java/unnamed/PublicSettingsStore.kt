package unnamed

import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.model.response.PublicSettingsData

/**
 * The public settings under the names the settings reply's handler uses; they are kept in
 * PublicSettingsCache, where the settings and trade screens read them.
 */
@Suppress("UNCHECKED_CAST")
object PublicSettingsStore {
    /** The settings request's state: a SuccessState with the client public news, or an ErrorState. */
    @JvmStatic
    val state: MutableLiveData<Any?>
        get() = PublicSettingsCache.mutex as MutableLiveData<Any?>

    @JvmStatic
    var settingsList: ArrayList<PublicSettingsData>
        get() = settings()
        set(value) {
            PublicSettingsCache.dataList = value
        }

    /** Whether the server hides stop loss and take profit on a new entry. */
    @JvmStatic
    var disableSLTPOnEntry: Boolean
        get() = PublicSettingsCache.loaded
        set(value) {
            PublicSettingsCache.loaded = value
        }

    @JvmStatic
    fun settings(): ArrayList<PublicSettingsData> = PublicSettingsCache.getDataList() as ArrayList<PublicSettingsData>

    /** The client public news among [settings], or null. */
    @JvmStatic
    fun messageOf(settings: ArrayList<PublicSettingsData>): String? = PublicSettingsCache.findClientPublicNews(settings)
}
