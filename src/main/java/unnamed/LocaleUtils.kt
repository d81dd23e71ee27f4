package unnamed

import android.content.Context
import android.content.res.Configuration
import com.lanredor.arktrader.data.AppState
import java.util.Locale

/** Text and language helpers that screens share. */
object LocaleUtils {
    /** The parts one after another, each as its text ("null" for a null part). */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    /**
     * Whether the app's selected language is [language]. Callers hand in the app state they hold;
     * the selection is the one AppState keeps.
     */
    @JvmStatic
    @JvmOverloads
    fun isLanguage(state: Any?, language: String, ignoreCase: Boolean = false): Boolean =
        AppState.instance.getSelectedLanguage().equals(language, ignoreCase)

    /**
     * Makes [locale] the default; the screens made again take it (BaseActivity.attachBaseContext). The context's
     * resources are left as they are: changed in place, they were handed again to a screen later made in their own
     * language (English picked after Arabic showed Arabic). The application's resources, which the app's words read
     * through AppUtils.getAppContext() come from, take it on a copy of their configuration.
     */
    @JvmStatic
    fun setLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        val resources = context.applicationContext.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
