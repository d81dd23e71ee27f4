package unnamed

import android.app.LocaleManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.lanredor.arktrader.ATraderApp

/**
 * AppCompat's store of the app's locales, as ATraderApp drives it: the platform LocaleManager from
 * API 33 on, else the requested list, applied to the running activities through AppCompatDelegate.
 */
object CompatDelegate {
    val localesLock = Any()

    var requestedLocales: LocaleListCompat = LocaleListCompat.getEmptyLocaleList()

    fun localeManager(): LocaleManager? = ATraderApp.instance.getSystemService(LocaleManager::class.java)

    fun applyLocalesToActivities() = AppCompatDelegate.setApplicationLocales(requestedLocales)
}
