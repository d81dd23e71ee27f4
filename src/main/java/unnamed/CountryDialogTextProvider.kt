package unnamed

import com.hbb20.CountryCodePicker
import com.lanredor.arktrader.view.RegisterActivity

/**
 * Texts of the registration form's country dialog: the picker's own text for the language.
 */
class CountryDialogTextProvider(private val activity: RegisterActivity) : CountryCodePicker.CustomDialogTextProvider {

    override fun getCCPDialogTitle(language: CountryCodePicker.Language?, defaultTitle: String): String = defaultTitle

    override fun getCCPDialogSearchHintText(language: CountryCodePicker.Language?, defaultSearchHintText: String): String =
        defaultSearchHintText

    override fun getCCPDialogNoResultACK(language: CountryCodePicker.Language?, defaultNoResultACK: String): String =
        defaultNoResultACK
}
