package unnamed

import android.app.Activity
import com.hbb20.CountryCodePicker

/**
 * Texts of the country dialog of the registration and profile forms: the picker's own text for
 * the language.
 */
class CountryDialogTextProvider(private val activity: Activity) : CountryCodePicker.CustomDialogTextProvider {

    override fun getCCPDialogTitle(language: CountryCodePicker.Language?, defaultTitle: String): String = defaultTitle

    override fun getCCPDialogSearchHintText(language: CountryCodePicker.Language?, defaultSearchHintText: String): String =
        defaultSearchHintText

    override fun getCCPDialogNoResultACK(language: CountryCodePicker.Language?, defaultNoResultACK: String): String =
        defaultNoResultACK
}
