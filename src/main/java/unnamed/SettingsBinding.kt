package unnamed

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the settings screen (settings_fragment) that SettingsFragment keeps; root is the
 * layout's root.
 */
class SettingsBinding(
    val root: ConstraintLayout,
    val bAmountAdd: Button,
    val bAmountMinus: Button,
    val btnChangePassword: TextView,
    val btnDeleteMyUser: TextView,
    val chb2fa: SwitchCompat,
    val chbAlwaysOn: SwitchCompat,
    val chbBiometric: SwitchCompat,
    val chbOpenFromLeft: SwitchCompat,
    val chbQuoteGrouping: SwitchCompat,
    val chbSound: SwitchCompat,
    val chbStickyScript: SwitchCompat,
    val chbTheme: SwitchCompat,
    val clFingerPrinter: ConstraintLayout,
    val etOneClickAmount: EditText,
    val iv2fa: AppCompatImageView,
    val ivDeleteProfile: AppCompatImageView,
    val ivDeleteProfileArrow: AppCompatImageView,
    val ivFingerPrinter: AppCompatImageView,
    val ivHelp: AppCompatImageView,
    val ivHelpArrow: AppCompatImageView,
    val ivKeepAwake: AppCompatImageView,
    val ivLanguage: AppCompatImageView,
    val ivOneClick: AppCompatImageView,
    val ivOpenFromLeft: AppCompatImageView,
    val ivPricacyPolicy: AppCompatImageView,
    val ivPricacyPolicyArrow: AppCompatImageView,
    val ivProfilePasswordArrow: AppCompatImageView,
    val ivQuoteGrouping: AppCompatImageView,
    val ivSounds: AppCompatImageView,
    val ivStickyScript: AppCompatImageView,
    val ivTheme: AppCompatImageView,
    val ivTnc: AppCompatImageView,
    val ivTncArrow: AppCompatImageView,
    val ivchangePassword: AppCompatImageView,
    val ivchangePasswordArrow: AppCompatImageView,
    val llDeleteProfile: LinearLayout,
    val llHelp: LinearLayout,
    val llPricacyPolicy: LinearLayout,
    val llProfile: LinearLayout,
    val llTnc: LinearLayout,
    val spLanguage: Spinner,
)
