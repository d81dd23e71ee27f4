/*
 * Builds and runs a settings screen. onCreateView inflates the layout, checks that every expected
 * child view is present, packs the views into SettingsBinding, fills the language spinner and may
 * show a one-time tap-target intro. onActivityCreated then loads each switch and the amount field
 * from shared preferences and AppState, tints icons for dark or light mode, flips row arrows for
 * Arabic and attaches listeners, so it depends on binding already being set. The two-factor switch
 * goes through update2faSetting, which asks the server to flip the current AppState value, while
 * refreshSwitchState copies AppState back into the switch.
 */
package com.lanredor.arktrader.view.fragment

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.biometric.BiometricManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lanredor.arktrader.data.model.response.PublicSettingsData
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.view.BaseActivity
import com.capitalbazaar500app.capitalbazaar500.R
import kotlin.jvm.internal.Ref
import unnamed.ApiClient
import unnamed.ActionBarCompat
import unnamed.AppUtils
import unnamed.CallbackAdapter
import unnamed.CallbackHelper
import unnamed.DefaultAmountWatcher
import unnamed.ImageViewTint
import unnamed.LanguageSelectionListener
import unnamed.LocaleUtils
import unnamed.PrefToggleListener2
import unnamed.PublicSettingsCache
import unnamed.SettingsBinding
import unnamed.SettingsClickListener
import unnamed.SettingsSwitchListener
import unnamed.StepRepeatTimer
import unnamed.HoldTouchListener
import unnamed.TypedHandler
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

/**
 * Holds its views in binding once onCreateView has run; most members below read binding and so
 * must not be called before that, except updateEditProfileVisibility, which checks for it first.
 */
class SettingsFragment : BaseFragment() {

    /**
     * lateinit: reading it before onCreateView assigns it throws
     * UninitializedPropertyAccessException, which is why updateEditProfileVisibility tests
     * ::binding.isInitialized.
     */
    lateinit var binding: SettingsBinding
    lateinit var presenter: CallbackHelper

    /**
     * Overrides the BaseFragment member with ActionBarCompat.settingsId as this screen's id.
     */
    override fun getLastScreenId(): Long = ActionBarCompat.settingsId

    /**
     * Resolved through the application context once, when this fragment instance is built, so the
     * text stays in the language active at that moment; the array order is the spinner order, so
     * the index computed in onCreateView is a position in this array.
     */
    val languageNames = arrayOf(
        AppUtils.getAppContext().getString(R.string.settings_english),
        AppUtils.getAppContext().getString(R.string.settings_arabic),
        AppUtils.getAppContext().getString(R.string.settings_hindi),
        AppUtils.getAppContext().getString(R.string.settings_chinese)
    )

    /**
     * Runs before onActivityCreated and is the only place binding is assigned; any missing or
     * wrongly typed view makes it throw instead of returning a partial screen.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both title updates are guarded because the activity can be null while the fragment is
        // detached and titleView is optional.
        if (activity != null) title = requireActivity().getString(R.string.settings)
        if (titleView != null) titleView?.text = getString(R.string.settings)

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; passing true would give the view a parent twice and fail.
        val view = layoutInflater.inflate(R.layout.settings_fragment, container, false)

        // Fails with the resource name of the first required view that is missing from the layout
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // Each lookup casts to the expected widget type and throws through missingView when the id
        // is absent; a view of a different type fails the cast with ClassCastException before the
        // null check is reached.
        val bAmountAdd = ViewFinder.findChildViewById(R.id.bAmountAdd, view) as Button?
            ?: throw missingView(R.id.bAmountAdd)
        val bAmountMinus = ViewFinder.findChildViewById(R.id.bAmountMinus, view) as Button?
            ?: throw missingView(R.id.bAmountMinus)
        val btnChangePassword = ViewFinder.findChildViewById(R.id.btn_changePassword, view) as TextView?
            ?: throw missingView(R.id.btn_changePassword)
        val btnDeleteMyUser = ViewFinder.findChildViewById(R.id.btn_deleteMyUser, view) as TextView?
            ?: throw missingView(R.id.btn_deleteMyUser)
        // The result is discarded: this lookup and the others like it only assert that the view
        // exists, so a layout without it fails here even though SettingsBinding never receives it.
        ViewFinder.findChildViewById(R.id.btn_profile, view) as TextView?
            ?: throw missingView(R.id.btn_profile)
        val chb2fa = ViewFinder.findChildViewById(R.id.chb_2fa, view) as SwitchCompat?
            ?: throw missingView(R.id.chb_2fa)
        val chbAlwaysOn = ViewFinder.findChildViewById(R.id.chb_alwaysOn, view) as SwitchCompat?
            ?: throw missingView(R.id.chb_alwaysOn)
        val chbBiometric = ViewFinder.findChildViewById(R.id.chb_biometric, view) as SwitchCompat?
            ?: throw missingView(R.id.chb_biometric)
        val chbOpenFromLeft = ViewFinder.findChildViewById(R.id.chb_openFromLeft, view) as SwitchCompat?
            ?: throw missingView(R.id.chb_openFromLeft)
        val chbQuoteGrouping = ViewFinder.findChildViewById(R.id.chb_quoteGrouping, view) as SwitchCompat?
            ?: throw missingView(R.id.chb_quoteGrouping)
        val chbSound = ViewFinder.findChildViewById(R.id.chb_sound, view) as SwitchCompat?
            ?: throw missingView(R.id.chb_sound)
        val chbStickyScript = ViewFinder.findChildViewById(R.id.chb_stickyScript, view) as SwitchCompat?
            ?: throw missingView(R.id.chb_stickyScript)
        val chbTheme = ViewFinder.findChildViewById(R.id.chb_theme, view) as SwitchCompat?
            ?: throw missingView(R.id.chb_theme)
        ViewFinder.findChildViewById(R.id.cl_2fa, view) as ConstraintLayout?
            ?: throw missingView(R.id.cl_2fa)
        val clFingerPrinter = ViewFinder.findChildViewById(R.id.cl_fingerPrinter, view) as ConstraintLayout?
            ?: throw missingView(R.id.cl_fingerPrinter)
        ViewFinder.findChildViewById(R.id.cl_keepAwake, view) as ConstraintLayout?
            ?: throw missingView(R.id.cl_keepAwake)
        ViewFinder.findChildViewById(R.id.cl_language, view) as ConstraintLayout?
            ?: throw missingView(R.id.cl_language)
        ViewFinder.findChildViewById(R.id.cl_muteSounds, view) as ConstraintLayout?
            ?: throw missingView(R.id.cl_muteSounds)
        ViewFinder.findChildViewById(R.id.cl_oneClick, view) as ConstraintLayout?
            ?: throw missingView(R.id.cl_oneClick)
        ViewFinder.findChildViewById(R.id.cl_openFromLeft, view) as ConstraintLayout?
            ?: throw missingView(R.id.cl_openFromLeft)
        ViewFinder.findChildViewById(R.id.cl_quoteGrouping, view) as ConstraintLayout?
            ?: throw missingView(R.id.cl_quoteGrouping)
        ViewFinder.findChildViewById(R.id.cl_stickyScript, view) as ConstraintLayout?
            ?: throw missingView(R.id.cl_stickyScript)
        ViewFinder.findChildViewById(R.id.cl_theme, view) as ConstraintLayout?
            ?: throw missingView(R.id.cl_theme)
        val etOneClickAmount = ViewFinder.findChildViewById(R.id.etOneClickAmount, view) as EditText?
            ?: throw missingView(R.id.etOneClickAmount)
        val iv2fa = ViewFinder.findChildViewById(R.id.iv2fa, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv2fa)
        val ivDeleteProfile = ViewFinder.findChildViewById(R.id.ivDeleteProfile, view) as AppCompatImageView?
            ?: throw missingView(R.id.ivDeleteProfile)
        val ivDeleteProfileArrow = ViewFinder.findChildViewById(R.id.ivDeleteProfileArrow, view) as AppCompatImageView?
            ?: throw missingView(R.id.ivDeleteProfileArrow)
        val ivFingerPrinter = ViewFinder.findChildViewById(R.id.iv_fingerPrinter, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_fingerPrinter)
        val ivHelp = ViewFinder.findChildViewById(R.id.iv_help, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_help)
        val ivHelpArrow = ViewFinder.findChildViewById(R.id.iv_helpArrow, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_helpArrow)
        val ivKeepAwake = ViewFinder.findChildViewById(R.id.iv_keepAwake, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_keepAwake)
        val ivLanguage = ViewFinder.findChildViewById(R.id.iv_language, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_language)
        val ivOneClick = ViewFinder.findChildViewById(R.id.iv_oneClick, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_oneClick)
        val ivOpenFromLeft = ViewFinder.findChildViewById(R.id.iv_openFromLeft, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_openFromLeft)
        val ivPricacyPolicy = ViewFinder.findChildViewById(R.id.iv_pricacyPolicy, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_pricacyPolicy)
        val ivPricacyPolicyArrow = ViewFinder.findChildViewById(R.id.iv_pricacyPolicyArrow, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_pricacyPolicyArrow)
        ViewFinder.findChildViewById(R.id.ivProfile, view) as AppCompatImageView?
            ?: throw missingView(R.id.ivProfile)
        val ivProfilePasswordArrow = ViewFinder.findChildViewById(R.id.ivProfilePasswordArrow, view) as AppCompatImageView?
            ?: throw missingView(R.id.ivProfilePasswordArrow)
        val ivQuoteGrouping = ViewFinder.findChildViewById(R.id.iv_quoteGrouping, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_quoteGrouping)
        val ivSounds = ViewFinder.findChildViewById(R.id.iv_sounds, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_sounds)
        val ivStickyScript = ViewFinder.findChildViewById(R.id.iv_stickyScript, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_stickyScript)
        val ivTheme = ViewFinder.findChildViewById(R.id.iv_theme, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_theme)
        val ivTnc = ViewFinder.findChildViewById(R.id.iv_tnc, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_tnc)
        val ivTncArrow = ViewFinder.findChildViewById(R.id.iv_tncArrow, view) as AppCompatImageView?
            ?: throw missingView(R.id.iv_tncArrow)
        val ivchangePassword = ViewFinder.findChildViewById(R.id.ivchangePassword, view) as AppCompatImageView?
            ?: throw missingView(R.id.ivchangePassword)
        val ivchangePasswordArrow = ViewFinder.findChildViewById(R.id.ivchangePasswordArrow, view) as AppCompatImageView?
            ?: throw missingView(R.id.ivchangePasswordArrow)
        ViewFinder.findChildViewById(R.id.llAmount, view) as LinearLayout?
            ?: throw missingView(R.id.llAmount)
        ViewFinder.findChildViewById(R.id.llChangePassword, view) as LinearLayout?
            ?: throw missingView(R.id.llChangePassword)
        val llDeleteProfile = ViewFinder.findChildViewById(R.id.llDeleteProfile, view) as LinearLayout?
            ?: throw missingView(R.id.llDeleteProfile)
        val llHelp = ViewFinder.findChildViewById(R.id.ll_help, view) as LinearLayout?
            ?: throw missingView(R.id.ll_help)
        ViewFinder.findChildViewById(R.id.ll_parent, view) as LinearLayout?
            ?: throw missingView(R.id.ll_parent)
        val llPricacyPolicy = ViewFinder.findChildViewById(R.id.ll_pricacyPolicy, view) as LinearLayout?
            ?: throw missingView(R.id.ll_pricacyPolicy)
        val llProfile = ViewFinder.findChildViewById(R.id.llProfile, view) as LinearLayout?
            ?: throw missingView(R.id.llProfile)
        val llTnc = ViewFinder.findChildViewById(R.id.ll_tnc, view) as LinearLayout?
            ?: throw missingView(R.id.ll_tnc)
        val spLanguage = ViewFinder.findChildViewById(R.id.sp_language, view) as Spinner?
            ?: throw missingView(R.id.sp_language)
        ViewFinder.findChildViewById(R.id.tv_2fa, view) as TextView?
            ?: throw missingView(R.id.tv_2fa)
        ViewFinder.findChildViewById(R.id.tv_account, view) as TextView?
            ?: throw missingView(R.id.tv_account)
        ViewFinder.findChildViewById(R.id.tv_fingerPrinter, view) as TextView?
            ?: throw missingView(R.id.tv_fingerPrinter)
        ViewFinder.findChildViewById(R.id.tv_general, view) as TextView?
            ?: throw missingView(R.id.tv_general)
        ViewFinder.findChildViewById(R.id.tv_help, view) as TextView?
            ?: throw missingView(R.id.tv_help)
        ViewFinder.findChildViewById(R.id.tv_keepAwake, view) as TextView?
            ?: throw missingView(R.id.tv_keepAwake)
        ViewFinder.findChildViewById(R.id.tv_language, view) as TextView?
            ?: throw missingView(R.id.tv_language)
        ViewFinder.findChildViewById(R.id.tv_oneClick, view) as TextView?
            ?: throw missingView(R.id.tv_oneClick)
        ViewFinder.findChildViewById(R.id.tv_oneClickDesc, view) as TextView?
            ?: throw missingView(R.id.tv_oneClickDesc)
        ViewFinder.findChildViewById(R.id.tv_openFromLeft, view) as TextView?
            ?: throw missingView(R.id.tv_openFromLeft)
        ViewFinder.findChildViewById(R.id.tv_pricacy_policy, view) as TextView?
            ?: throw missingView(R.id.tv_pricacy_policy)
        ViewFinder.findChildViewById(R.id.tv_quoteGrouping, view) as TextView?
            ?: throw missingView(R.id.tv_quoteGrouping)
        ViewFinder.findChildViewById(R.id.tv_sounds, view) as TextView?
            ?: throw missingView(R.id.tv_sounds)
        ViewFinder.findChildViewById(R.id.tv_stickyScript, view) as TextView?
            ?: throw missingView(R.id.tv_stickyScript)
        ViewFinder.findChildViewById(R.id.tv_support, view) as TextView?
            ?: throw missingView(R.id.tv_support)
        ViewFinder.findChildViewById(R.id.tv_terms_n_condition, view) as TextView?
            ?: throw missingView(R.id.tv_terms_n_condition)
        ViewFinder.findChildViewById(R.id.tv_theme, view) as TextView?
            ?: throw missingView(R.id.tv_theme)
        ViewFinder.findChildViewById(R.id.tv_trading, view) as TextView?
            ?: throw missingView(R.id.tv_trading)

        // The root must be a ConstraintLayout or this cast throws. Arguments are positional and
        // many share a type such as AppCompatImageView, so swapping two of them still compiles but
        // wires the wrong views.
        binding = SettingsBinding(
            view as ConstraintLayout,
            bAmountAdd, bAmountMinus, btnChangePassword, btnDeleteMyUser, chb2fa,
            chbAlwaysOn, chbBiometric, chbOpenFromLeft, chbQuoteGrouping,
            chbSound, chbStickyScript, chbTheme, clFingerPrinter, etOneClickAmount,
            iv2fa, ivDeleteProfile, ivDeleteProfileArrow, ivFingerPrinter, ivHelp,
            ivHelpArrow, ivKeepAwake, ivLanguage, ivOneClick, ivOpenFromLeft,
            ivPricacyPolicy, ivPricacyPolicyArrow, ivProfilePasswordArrow, ivQuoteGrouping, ivSounds,
            ivStickyScript, ivTheme, ivTnc, ivTncArrow, ivchangePassword,
            ivchangePasswordArrow, llDeleteProfile, llHelp, llPricacyPolicy,
            llProfile, llTnc, spLanguage
        )

        // The stored code defaults to "en", and any code not listed in the when below also ends up
        // as "English".
        val appLanguage = AppUtils.getPrefs().pull("selectedLanguage", "en")
        val selectedLanguage = when (appLanguage) {
            "en" -> "English"
            "ar" -> "العربية"
            "hi" -> "हिंदी"
            "es" -> "Spanish"
            "zh" -> "中国人"
            else -> "English"
        }
        // indexOf compares with equals, so the index points at a languageNames entry only when
        // that resource text is identical to the literal chosen above, and is -1 otherwise; for
        // example "en" gives "English", which is index 0 only if settings_english resolves to
        // exactly "English".
        val selectionIndex = languageNames.indexOf(selectedLanguage)
        val layoutRes = R.layout.spinner_list
        // The light-layout adapter is replaced wholesale in dark mode, so in either theme the
        // closed spinner and its drop-down use the same row layout.
        var adapter = ArrayAdapter(AppUtils.getAppContext(), layoutRes, languageNames)
        adapter.setDropDownViewResource(layoutRes)
        if (AppUtils.isDarkMode()) {
            val layoutRes = R.layout.spinner_list_dark
            adapter = ArrayAdapter(AppUtils.getAppContext(), layoutRes, languageNames)
            adapter.setDropDownViewResource(layoutRes)
        }
        binding.spLanguage.adapter = adapter
        // Selection is applied without animation and before the listener is assigned; the listener
        // is then handed the same starting index.
        binding.spLanguage.setSelection(selectionIndex, false)
        binding.spLanguage.onItemSelectedListener =
            LanguageSelectionListener(selectionIndex, this)

        AppUtils.getMainActivity()
        val languageSpinner = binding.spLanguage
        // The !! throws NullPointerException if makeTapTarget returns null, so view creation fails
        // in that case instead of skipping the intro.
        val tapTarget =
            BaseActivity.makeTapTarget(
                languageSpinner,
                AppUtils.getAppContext().getString(R.string.language_intro_Tittle),
                AppUtils.getAppContext().getString(R.string.language_intro_Description)
            )!!
        // The intro shows only while this flag is false, and its default is false, so a device
        // with no stored value shows it; this method only reads the flag.
        if (!AppUtils.getPrefs().pull("ENABLE_2F_INTRO_SEEN", false)) {
            AppUtils.getMainActivity()
                .showTapTarget(tapTarget, ::showIntroAction)

        }

        // Returns the same inflated root that binding wraps.
        return binding.root
    }

    /**
     * Runs after onCreateView, so binding is available; fills each control from stored state and
     * then attaches its listener.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Example: user_theme_preference_set true and is_night_mode false leaves the switch off
        // even when the system is in dark mode; if the user never chose, the switch mirrors
        // AppUtils.isDarkMode().
        val isNightMode = if (AppUtils.getPrefs()
                .pull("user_theme_preference_set", false)
        ) {
            AppUtils.getPrefs().pull("is_night_mode", false)
        } else {
            AppUtils.isDarkMode()
        }
        // Set before the listener at the end of this method is attached, so loading the stored
        // value does not fire SettingsSwitchListener; the switches below follow the same
        // value-then-listener order.
        binding.chbTheme.isChecked = isNightMode

        // This fragment contributes no options-menu items.
        setHasOptionsMenu(false)

        // All icons and arrows are tinted white in dark mode and black otherwise; an icon added to
        // the layout needs a matching line in both branches or it keeps its drawable color in one
        // theme.
        if (AppUtils.isDarkMode()) {
            tintImageView(binding.ivchangePassword, R.color.white)
            tintImageView(binding.ivchangePasswordArrow, R.color.white)
            tintImageView(binding.ivDeleteProfileArrow, R.color.white)
            tintImageView(binding.ivDeleteProfile, R.color.white)
            tintImageView(binding.iv2fa, R.color.white)
            tintImageView(binding.ivFingerPrinter, R.color.white)
            tintImageView(binding.ivLanguage, R.color.white)
            tintImageView(binding.ivTheme, R.color.white)
            tintImageView(binding.ivKeepAwake, R.color.white)
            tintImageView(binding.ivOneClick, R.color.white)
            tintImageView(binding.ivSounds, R.color.white)
            tintImageView(binding.ivTnc, R.color.white)
            tintImageView(binding.ivTncArrow, R.color.white)
            tintImageView(binding.ivHelp, R.color.white)
            tintImageView(binding.ivHelpArrow, R.color.white)
            tintImageView(binding.ivPricacyPolicy, R.color.white)
            tintImageView(binding.ivPricacyPolicyArrow, R.color.white)
            tintImageView(binding.ivQuoteGrouping, R.color.white)
            tintImageView(binding.ivStickyScript, R.color.white)
            tintImageView(binding.ivProfilePasswordArrow, R.color.white)
            tintImageView(binding.ivOpenFromLeft, R.color.white)

        } else {
            tintImageView(binding.ivchangePassword, R.color.black)
            tintImageView(binding.ivchangePasswordArrow, R.color.black)
            tintImageView(binding.ivDeleteProfileArrow, R.color.black)
            tintImageView(binding.ivDeleteProfile, R.color.black)
            tintImageView(binding.iv2fa, R.color.black)
            tintImageView(binding.ivFingerPrinter, R.color.black)
            tintImageView(binding.ivLanguage, R.color.black)
            tintImageView(binding.ivTheme, R.color.black)
            tintImageView(binding.ivKeepAwake, R.color.black)
            tintImageView(binding.ivOneClick, R.color.black)
            tintImageView(binding.ivSounds, R.color.black)
            tintImageView(binding.ivTnc, R.color.black)
            tintImageView(binding.ivTncArrow, R.color.black)
            tintImageView(binding.ivHelp, R.color.black)
            tintImageView(binding.ivHelpArrow, R.color.black)
            tintImageView(binding.ivPricacyPolicy, R.color.black)
            tintImageView(binding.ivPricacyPolicyArrow, R.color.black)
            tintImageView(binding.ivQuoteGrouping, R.color.black)
            tintImageView(binding.ivStickyScript, R.color.black)
            tintImageView(binding.ivProfilePasswordArrow, R.color.black)
            tintImageView(binding.ivOpenFromLeft, R.color.black)

        }

        // Arrows point towards the reading direction of the app language
        if (LocaleUtils.isLanguage(
                AppState.instance,
                "ar",
                true
            )
        ) {
            binding.ivProfilePasswordArrow.setImageResource(R.drawable.arrow_left)
            binding.ivchangePasswordArrow.setImageResource(R.drawable.arrow_left)
            binding.ivDeleteProfileArrow.setImageResource(R.drawable.arrow_left)
            binding.ivTncArrow.setImageResource(R.drawable.arrow_left)
            binding.ivHelpArrow.setImageResource(R.drawable.arrow_left)
            binding.ivPricacyPolicyArrow.setImageResource(R.drawable.arrow_left)
        } else {
            binding.ivProfilePasswordArrow.setImageResource(R.drawable.arrow_right)
            binding.ivchangePasswordArrow.setImageResource(R.drawable.arrow_right)
            binding.ivDeleteProfileArrow.setImageResource(R.drawable.arrow_right)
            binding.ivTncArrow.setImageResource(R.drawable.arrow_right)
            binding.ivHelpArrow.setImageResource(R.drawable.arrow_right)
            binding.ivPricacyPolicyArrow.setImageResource(R.drawable.arrow_right)
        }

        // SettingsSwitchListener is shared by the theme and keep-awake switches, told apart by 0
        // and 1; PrefToggleListener2 is likewise shared by three switches using 0, 1 and 2.
        binding.chbTheme.setOnCheckedChangeListener(SettingsSwitchListener(0, this))
        // The sound switch shows the isMuteSounds value directly, default false; open-from-left
        // and always-on default to true.
        binding.chbSound.isChecked = AppUtils.getPrefs().pull("isMuteSounds", false)
        binding.chbSound.setOnCheckedChangeListener(
            PrefToggleListener2(
                2
            )
        )
        binding.chbOpenFromLeft.isChecked = AppUtils.getPrefs().pull("isOpenFromLeft", true)
        binding.chbOpenFromLeft.setOnCheckedChangeListener(OpenFromLeftToggleListener(this))
        binding.chbAlwaysOn.isChecked = AppUtils.getPrefs().pull("isAlwaysOn", true)
        binding.chbAlwaysOn.setOnCheckedChangeListener(SettingsSwitchListener(1, this))
        // One SettingsClickListener class serves seven views, each with a distinct integer from 0
        // to 6, so each number must stay paired with its view.
        binding.btnChangePassword.setOnClickListener(SettingsClickListener(5, this))
        binding.llProfile.setOnClickListener(SettingsClickListener(6, this))
        binding.btnDeleteMyUser.setOnClickListener(SettingsClickListener(0, this))
        // Runs before the click listener is set; chb2fa reacts to clicks rather than checked
        // changes, so setting isChecked here triggers nothing either way.
        refreshSwitchState()
        binding.chb2fa.setOnClickListener(SettingsClickListener(1, this))
        // The default is a Double, so with no saved value the field shows "0.0"; a saved 12.5
        // shows "12.5". The watcher is added after setText so loading the value does not pass
        // through DefaultAmountWatcher.
        val savedQty = AppUtils.getPrefs().pull("oneClickDefaultAmount", 0.00)
        binding.etOneClickAmount.setText("" + savedQty)
        binding.etOneClickAmount.addTextChangedListener(DefaultAmountWatcher())
        // Called after the amount field is filled, since both repeat timers edit etOneClickAmount.
        setupLongPressActions()
        val appContext = AppUtils.getAppContext()
        // canAuthenticate returns BiometricManager.BIOMETRIC_SUCCESS, which is 0, when
        // authentication is possible for the requested authenticators; any other result hides the
        // row. The switch is still loaded and wired when hidden, and its listener receives this
        // state.
        val biometricState = BiometricManager.from(appContext).canAuthenticate(15)

        if (biometricState == 0) {
            binding.clFingerPrinter.visibility = View.VISIBLE
        } else {
            binding.clFingerPrinter.visibility = View.GONE
        }
        binding.chbBiometric.isChecked = AppUtils.getPrefs().pull("isBiometricEnabled", false)
        binding.chbBiometric.setOnCheckedChangeListener(BiometricSwitchListener(biometricState, this))
        binding.llTnc.setOnClickListener(SettingsClickListener(2, this))
        binding.llHelp.setOnClickListener(SettingsClickListener(3, this))
        binding.llPricacyPolicy.setOnClickListener(SettingsClickListener(4, this))
        binding.chbQuoteGrouping.isChecked = AppUtils.getPrefs().pull("isQuoteGrouping", false)
        binding.chbQuoteGrouping.setOnCheckedChangeListener(PrefToggleListener2(0))
        binding.chbStickyScript.isChecked = AppUtils.getPrefs().pull("isStickyScript", true)
        binding.chbStickyScript.setOnCheckedChangeListener(PrefToggleListener2(1))
        // Uses the same visibility rule that outside callers can re-run later.
        updateEditProfileVisibility()
        // demo is compared with == true, so a null value hides the row just as false does.
        binding.llDeleteProfile.visibility =
            if (AppState.instance.getUser().demo == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Does nothing until binding exists and the cache holds data. If no entry has the key the row
     * keeps its current visibility; otherwise "true" in any letter case, such as "TRUE", shows it
     * and any other value, such as "yes", hides it.
     */
    fun updateEditProfileVisibility() {
        if (::binding.isInitialized && PublicSettingsCache.dataList != null) {
            // filterIsInstance drops entries of other types, and find takes the first matching
            // key, so later duplicates are ignored.
            PublicSettingsCache.getDataList().filterIsInstance<PublicSettingsData>().find { it.key == "enableEditProfile" }?.let {
                binding.llProfile.visibility =
                    if (it.value.equals("true", true)) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Silences lint's ClickableViewAccessibility warning raised by setting touch listeners on
     * these buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupLongPressActions() {
        // Each button gets its own mutable LongRef starting at 100, which its timer can read and
        // change across repeats; the two holders are separate, so a change on one button does not
        // carry over to the other.
        val minusDelay = Ref.LongRef()
        minusDelay.element = 100L
        val minusButton = binding.bAmountMinus
        // The minus timer receives "-" and 0.0, and the plus timer "+" and Double.MAX_VALUE; both
        // edit the same EditText, and the touch listeners are given 0 and 1 respectively.
        val onTouchListener = HoldTouchListener(
            StepRepeatTimer(minusDelay, "-", this, binding.etOneClickAmount, 0.0),
            0
        )
        minusButton.setOnTouchListener(onTouchListener)
        val plusDelay = Ref.LongRef()
        plusDelay.element = 100L
        val plusButton = binding.bAmountAdd
        val touchListener = HoldTouchListener(
            StepRepeatTimer(plusDelay, "+", this, binding.etOneClickAmount, Double.MAX_VALUE),
            1
        )
        plusButton.setOnTouchListener(touchListener)
    }

    /**
     * Sends the inverse of the current AppState value, so true sends false and false sends true.
     * AppState is not changed here and the progress indicator is not hidden here; the request is
     * enqueued, so the method returns at once and the response goes to CallbackAdapter wrapping
     * TypedHandler(this, 24).
     */
    fun update2faSetting() {
        val currentState = AppState.instance.twoFactorEnabled
        AppUtils.getMainActivity().showProgress()

        val newState = !currentState
        val field = TypedHandler(this, 24)
        ApiClient.apiService.updateTwoFactorAuth(newState)
            .enqueue(CallbackAdapter(field))
    }

    /**
     * Copies AppState.twoFactorEnabled into the switch; it reads binding, so call it only after
     * onCreateView.
     */
    fun refreshSwitchState() {
        val currentState = AppState.instance.twoFactorEnabled
        binding.chb2fa.isChecked = currentState
    }

    /**
     * JvmStatic makes tintImageView a real static method for Java callers as well as Kotlin.
     */
    companion object {
        @JvmStatic
        fun tintImageView(imageView: ImageView, colorResId: Int) {
            // The color is resolved through the image view's own context, so theme-specific color
            // values apply; ColorStateList.valueOf gives a single color used for every view state.
            ImageViewTint.setTintList(
                imageView,
                ColorStateList.valueOf(ContextCompat.getColor(imageView.context, colorResId))
            )
        }
    }

}
