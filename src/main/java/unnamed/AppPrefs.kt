package unnamed

import com.cioccarellia.ksprefs.KsPrefs

/** The app's preferences under the name some callers use. */
object AppPrefs {
    @JvmStatic
    fun prefs(): KsPrefs = AppUtils.getPrefs()
}
