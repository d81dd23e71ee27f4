package unnamed

import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.model.response.PublicSettingsData

/** The server's public settings under the names ConfigResponseHandler uses; they are kept in PublicSettingsCache. */
object PublicSettingsStore {
    var settingsList: ArrayList<PublicSettingsData>
        get() = settings()
        set(value) {
            PublicSettingsCache.dataList = value
        }

    @Suppress("UNCHECKED_CAST")
    fun settings(): ArrayList<PublicSettingsData> = PublicSettingsCache.getDataList() as ArrayList<PublicSettingsData>

    /** The text of the "ClientPublicNews" setting, or null. */
    fun messageOf(settings: ArrayList<PublicSettingsData>): String? = PublicSettingsCache.findClientPublicNews(settings)

    /** The outcome of the last settings request: the news message, or an error. */
    @Suppress("UNCHECKED_CAST")
    val state: MutableLiveData<Any?>
        get() = PublicSettingsCache.mutex as MutableLiveData<Any?>

    /** Whether new orders are placed without SL/TP (PublicSettingsCache.loaded, as DoTradeActivity reads it). */
    var disableSLTPOnEntry: Boolean
        get() = PublicSettingsCache.loaded
        set(value) {
            PublicSettingsCache.loaded = value
        }
}
