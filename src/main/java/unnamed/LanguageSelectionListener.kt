/*
 * Handles language choices from a settings spinner. It maps the selected item's label to a
 * language code, stores that code in preferences and applies the matching locale to the fragment's
 * context. It then recreates the hosting activity. Selecting the position given at construction
 * does nothing.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.lanredor.arktrader.view.MainActivity
import com.lanredor.arktrader.view.fragment.SettingsFragment
import java.util.Locale

class LanguageSelectionListener constructor(
    private val initialPosition: Int,
    private val fragment: SettingsFragment
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position != initialPosition) {
            // A null parent makes this the string "null", which falls through to the else branch
            // and yields "en".
            val language = parent?.getItemAtPosition(position).toString()
            val selectedLanguage = when (language) {
                "English" -> "en"
                "العربية" -> "ar"
                "中国人" -> "zh"
                "हिंदी" ->"hi"
                "Spanish" -> "es"
                else ->"en"
            }
            AppUtils.getPrefs().push("selectedLanguage", selectedLanguage)
            val locale = Locale(selectedLanguage)
            LocaleUtils.setLocale(fragment.requireContext(), locale)
            (fragment.activity as MainActivity).recreate()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
