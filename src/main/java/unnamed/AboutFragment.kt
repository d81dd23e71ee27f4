/*
 * Shows an about screen for the server that the session's account is on: company contact details,
 * social links, the app's version and build, and a share action. onCreateView inflates the layout,
 * checks every required child by id, builds the binding and keeps the layout's own web, phone and
 * mail icons. initUI then finds the server through the AppState session and ServerRepository,
 * fills the texts, hides links whose values are empty, picks icons for dark or light mode and
 * registers this fragment as the click listener. initUI needs binding to be set first, and onClick
 * reads the currentServer that the latest initUI call stored.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import androidx.core.content.ContextCompat
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Server
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R
import androidx.viewbinding.ViewBindings

/**
 * initUI runs after the activity is created, on every configuration change and on every
 * hidden-state change, so the screen is rebuilt from the current server and theme each time.
 */
class AboutFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set only in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AboutFragmentBinding
    /**
     * Assigned by initUI; onClick uses it to build every intent, so it must not run before initUI
     * has.
     */
    lateinit var currentServer: Server
    /**
     * These three hold the drawables that the inflated layout gives imgWeb, imgPhone and imgMail,
     * so light mode can restore them after dark mode has swapped them out.
     */
    private var defaultWebIcon: Drawable? = null
    private var defaultPhoneIcon: Drawable? = null
    private var defaultMailIcon: Drawable? = null

    override fun getLastScreenId(): Long = ActionBarCompat.aboutId

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = MultiRoleHolder(this).getViewModel(AboutViewModel::class.java)
        // The binding that initUI writes to was already built by onCreateView, which the fragment
        // lifecycle calls before this method.
        initUI()
    }

    /**
     * Chooses the action by comparing the tapped view with the bound views by identity; a view
     * that matches none of them does nothing.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.tvWebsite -> {
                val url = currentServer.companyWebSite
                if (url.isNotEmpty()) {
                    val httpPrefix = "http://"
                    val httpsPrefix = "https://"
                    val finalUrl = if (url.startsWith(httpPrefix, false) ||
                        url.startsWith(httpsPrefix, false)
                    ) {
                        url
                    } else {
                        "$httpPrefix$url"
                    }
                    Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)).also {
                        startActivity(it)
                    }
                }
            }
            binding.tvCopyRight -> {
                Intent(Intent.ACTION_VIEW, Uri.parse("http://www.platform-vendor.example")).also {
                    startActivity(it)
                }
            }
            binding.tvPhone -> {
                val phone = currentServer.companyPhone
                if (phone.isNotEmpty()) {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call, so no calling permission is needed.
                    Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:$phone")
                    }.also { startActivity(it) }
                }
            }
            binding.tvMail -> {
                val url = currentServer.companyEmail
                if (url.isNotEmpty()) {
                    // The rfc822 type narrows the chooser to email clients; the one stored address
                    // becomes the only recipient, and the subject and body are left empty.
                    Intent(Intent.ACTION_SEND).apply {
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(url))
                        putExtra(Intent.EXTRA_SUBJECT, "")
                        putExtra(Intent.EXTRA_TEXT, "")
                        type = "message/rfc822"
                    }.also { startActivity(Intent.createChooser(it, "Choose an Email client :")) }
                }
            }
            // The social links are passed to Uri.parse exactly as stored, with no scheme added and
            // no empty check here; initUI hides each button whose value is empty, and a GONE view
            // gets no taps.
            binding.imgFacebook -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(currentServer.companyFacebook)).also {
                    startActivity(it)
                }
            }
            binding.imgLinkedin -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(currentServer.companyLinkedIn)).also {
                    startActivity(it)
                }
            }
            binding.imgYoutube -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(currentServer.companyYouTube)).also {
                    startActivity(it)
                }
            }
            binding.imgWhatsapp -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(currentServer.companyWhatsApp)).also {
                    startActivity(it)
                }
            }
            binding.imgTwitter -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(currentServer.companyTwitter)).also {
                    startActivity(it)
                }
            }
            binding.imgInstagram -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(currentServer.companyInstagram)).also {
                    startActivity(it)
                }
            }
            binding.imgTelegram -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(currentServer.companyTelegram)).also {
                    startActivity(it)
                }
            }
            binding.imgShare -> {
                val intent = Intent(Intent.ACTION_SEND)
                val companyName = currentServer.companyName
                val packageName = requireContext().packageName
                intent.putExtra(Intent.EXTRA_SUBJECT, companyName)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Hi,\nPlease download the " + companyName +
                        " app on your device using below link.\n\nhttps://play.google.com/store/apps/details?id=" +
                        packageName
                )
                startActivity(Intent.createChooser(intent, "Share App link!"))
            }
        }
    }

    /**
     * Running initUI again lets the icon choice and the texts follow the new configuration, such
     * as a switch between dark and light mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initUI()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title is set on the host activity and on the inherited titleView, when each exists,
        // before the layout is inflated.
        val hostActivity: Context? = activity
        if (hostActivity != null) {
            setScreenTitle(hostActivity.getString(R.string.about))
        }
        val titleView = titleView
        if (titleView != null) {
            titleView.text = getString(R.string.about)
        }
        val root = inflater.inflate(R.layout.about_fragment, container, false)
        // Every required child must be present; the id being looked up when one is missing is reported.
        var missingId = R.id.cl_address
        // Each failed lookup returns from this labelled block while missingId still names the view
        // that failed. Success returns root from onCreateView itself, so the throw below is
        // reached only on a failure. Some children are checked but not kept, such as cl_mail and
        // guideline.
        run bind@{
            val clAddress = ViewLookup.findChildById(R.id.cl_address, root) as ConstraintLayout? ?: return@bind
            missingId = R.id.cl_mail
            ViewLookup.findChildById(R.id.cl_mail, root) as ConstraintLayout? ?: return@bind
            missingId = R.id.cl_phone
            ViewLookup.findChildById(R.id.cl_phone, root) as ConstraintLayout? ?: return@bind
            missingId = R.id.cl_social
            ViewLookup.findChildById(R.id.cl_social, root) as ConstraintLayout? ?: return@bind
            missingId = R.id.cl_version
            ViewLookup.findChildById(R.id.cl_version, root) as LinearLayout? ?: return@bind
            missingId = R.id.cl_web
            ViewLookup.findChildById(R.id.cl_web, root) as ConstraintLayout? ?: return@bind
            missingId = R.id.guideline
            ViewLookup.findChildById(R.id.guideline, root) as Guideline? ?: return@bind
            missingId = R.id.img_facebook
            val imgFacebook = ViewLookup.findChildById(R.id.img_facebook, root) as ImageButton? ?: return@bind
            missingId = R.id.img_instagram
            val imgInstagram = ViewLookup.findChildById(R.id.img_instagram, root) as ImageButton? ?: return@bind
            missingId = R.id.img_linkedin
            val imgLinkedin = ViewLookup.findChildById(R.id.img_linkedin, root) as ImageButton? ?: return@bind
            missingId = R.id.img_logo
            ViewLookup.findChildById(R.id.img_logo, root) as ImageView? ?: return@bind
            missingId = R.id.img_mail
            val imgMail = ViewLookup.findChildById(R.id.img_mail, root) as ImageView? ?: return@bind
            missingId = R.id.img_phone
            val imgPhone = ViewLookup.findChildById(R.id.img_phone, root) as ImageView? ?: return@bind
            missingId = R.id.img_share
            val imgShare = ViewLookup.findChildById(R.id.img_share, root) as ImageButton? ?: return@bind
            missingId = R.id.img_telegram
            val imgTelegram = ViewLookup.findChildById(R.id.img_telegram, root) as ImageButton? ?: return@bind
            missingId = R.id.img_twitter
            val imgTwitter = ViewLookup.findChildById(R.id.img_twitter, root) as ImageButton? ?: return@bind
            missingId = R.id.img_web
            val imgWeb = ViewLookup.findChildById(R.id.img_web, root) as ImageView? ?: return@bind
            missingId = R.id.img_whatsapp
            val imgWhatsapp = ViewLookup.findChildById(R.id.img_whatsapp, root) as ImageButton? ?: return@bind
            missingId = R.id.img_youtube
            val imgYoutube = ViewLookup.findChildById(R.id.img_youtube, root) as ImageButton? ?: return@bind
            missingId = R.id.tv_address
            val tvAddress = ViewLookup.findChildById(R.id.tv_address, root) as TextView? ?: return@bind
            missingId = R.id.tv_build
            val tvBuild = ViewLookup.findChildById(R.id.tv_build, root) as TextView? ?: return@bind
            missingId = R.id.tv_copyRight
            val tvCopyRight = ViewLookup.findChildById(R.id.tv_copyRight, root) as TextView? ?: return@bind
            missingId = R.id.tv_mail
            val tvMail = ViewLookup.findChildById(R.id.tv_mail, root) as TextView? ?: return@bind
            missingId = R.id.tv_phone
            val tvPhone = ViewLookup.findChildById(R.id.tv_phone, root) as TextView? ?: return@bind
            missingId = R.id.tv_title
            val tvTitle = ViewLookup.findChildById(R.id.tv_title, root) as TextView? ?: return@bind
            missingId = R.id.tv_version
            val tvVersion = ViewLookup.findChildById(R.id.tv_version, root) as TextView? ?: return@bind
            missingId = R.id.tv_website
            val tvWebsite = ViewLookup.findChildById(R.id.tv_website, root) as TextView? ?: return@bind
            missingId = R.id.v_separator
            ViewLookup.findChildById(R.id.v_separator, root) as View? ?: return@bind
            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            binding = AboutFragmentBinding(
                root as ConstraintLayout, clAddress, imgFacebook, imgInstagram,
                imgLinkedin, imgMail, imgPhone, imgShare, imgTelegram,
                imgTwitter, imgWeb, imgWhatsapp, imgYoutube, tvAddress,
                tvBuild, tvCopyRight, tvMail, tvPhone, tvTitle,
                tvVersion, tvWebsite
            )
            // The defaults are captured here, before initUI can replace any icon, so they are
            // always the layout's own drawables.
            defaultWebIcon = imgWeb.drawable
            defaultPhoneIcon = imgPhone.drawable
            defaultMailIcon = imgMail.drawable
            return root
        }
        // For example, if img_share is missing, missingId is R.id.img_share and the message names
        // that resource in package:type/entry form.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Runs initUI whether the fragment is being hidden or shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        initUI()
    }

    fun initUI() {
        val app = ATraderApp.instance
        // The title comes from the stored "selectedServerName" preference only when that value is
        // non-empty; otherwise the title text is left as it was.
        if ((AppUtils.getPrefs().pull("selectedServerName", "") as CharSequence).length > 0) {
            binding.tvTitle.text = AppUtils.getPrefs().pull("selectedServerName", "") as CharSequence
        }
        val serverManager = ServerRepository.instance
        val session = AppState.session
        // The account's server name picks the server; every detail and link below comes from it,
        // except the address.
        currentServer = serverManager.getServer(session.getAccount().serverName)
        // The website, email and phone texts are all gated on the website being non-empty, so with
        // no website none of the three texts is set, even when the email or phone has a value.
        if (currentServer.companyWebSite.isNotEmpty()) {
            binding.tvWebsite.text = currentServer.companyWebSite
            binding.tvMail.text = currentServer.companyEmail
            binding.tvPhone.text = currentServer.companyPhone
        }
        // Each contact or social icon is shown only when its value is non-empty; GONE also removes
        // the icon from the layout, so the remaining icons close up.
        binding.imgFacebook.visibility =
            if (currentServer.companyFacebook.isNotEmpty()) View.VISIBLE else View.GONE
        binding.imgLinkedin.visibility =
            if (currentServer.companyLinkedIn.isNotEmpty()) View.VISIBLE else View.GONE
        binding.imgTwitter.visibility =
            if (currentServer.companyTwitter.isNotEmpty()) View.VISIBLE else View.GONE
        binding.imgWhatsapp.visibility =
            if (currentServer.companyWhatsApp.isNotEmpty()) View.VISIBLE else View.GONE
        binding.imgYoutube.visibility =
            if (currentServer.companyYouTube.isNotEmpty()) View.VISIBLE else View.GONE
        binding.imgPhone.visibility =
            if (currentServer.companyPhone.isNotEmpty()) View.VISIBLE else View.GONE
        binding.imgMail.visibility =
            if (currentServer.companyEmail.isNotEmpty()) View.VISIBLE else View.GONE
        binding.imgWeb.visibility =
            if (currentServer.companyWebSite.isNotEmpty()) View.VISIBLE else View.GONE
        // Instagram and Telegram are tested with isNullOrEmpty, so a null value hides the button
        // just as an empty one does.
        val companyInstagram = currentServer.companyInstagram
        binding.imgInstagram.visibility =
            if (!companyInstagram.isNullOrEmpty()) View.VISIBLE else View.GONE
        val companyTelegram = currentServer.companyTelegram
        binding.imgTelegram.visibility =
            if (!companyTelegram.isNullOrEmpty()) View.VISIBLE else View.GONE
        // isShareDisabled always returns false, so the share button is always visible.
        binding.imgShare.visibility =
            if (!SessionChecks.isShareDisabled(session)) View.VISIBLE else View.GONE
        binding.tvCopyRight.visibility =
            if (!currentServer.hideCopyrights) View.VISIBLE else View.GONE
        // Version and build are written through format strings and only when non-empty; the build
        // value is trimmed first.
        if (AppUtils.getVersionName().isNotEmpty()) {
            binding.tvVersion.text =
                AppUtils.getAppContext().getString(R.string.version_format, AppUtils.getVersionName())
        }
        if (AppUtils.getVersionCode().isNotEmpty()) {
            binding.tvBuild.text =
                AppUtils.getAppContext().getString(R.string.build_format, AppUtils.getVersionCode().trim())
        }
        // Dark mode uses the white variants of the contact icons
        if (AppUtils.isDarkMode()) {
            binding.imgWeb.setImageDrawable(ContextCompat.getDrawable(AppUtils.getAppContext(), R.drawable.ic_web_white))
            binding.imgPhone.setImageDrawable(ContextCompat.getDrawable(AppUtils.getAppContext(), R.drawable.ic_phone_white))
            binding.imgMail.setImageDrawable(ContextCompat.getDrawable(AppUtils.getAppContext(), R.drawable.ic_mail_white))
        } else {
            // Without restoring the captured defaults, a switch from dark back to light mode would
            // keep the white icons.
            binding.imgWeb.setImageDrawable(defaultWebIcon)
            binding.imgPhone.setImageDrawable(defaultPhoneIcon)
            binding.imgMail.setImageDrawable(defaultMailIcon)
        }
        // The address comes from the selected server (ServerRepository.currentServer), not from this
        // fragment's currentServer, so it can differ from the other details.
        if (ServerRepository.currentServer.companyAddress.isNotEmpty()) {
            binding.clAddress.visibility = View.VISIBLE
            binding.tvAddress.text = ServerRepository.currentServer.companyAddress
        } else {
            binding.clAddress.visibility = View.GONE
        }
        // The same listener is set again on each initUI call; setOnClickListener replaces any
        // earlier one, so taps are never handled twice.
        binding.tvPhone.setOnClickListener(this)
        binding.tvWebsite.setOnClickListener(this)
        binding.tvMail.setOnClickListener(this)
        binding.tvCopyRight.setOnClickListener(this)
        binding.imgFacebook.setOnClickListener(this)
        binding.imgLinkedin.setOnClickListener(this)
        binding.imgTwitter.setOnClickListener(this)
        binding.imgWhatsapp.setOnClickListener(this)
        binding.imgYoutube.setOnClickListener(this)
        binding.imgShare.setOnClickListener(this)
        binding.imgTelegram.setOnClickListener(this)
        binding.imgInstagram.setOnClickListener(this)
    }
}

// The session as the about page reads it (AppState), the server its account is on (the selected
// server, by name) and whether the page offers the app's link for sharing.
private val AppState.Companion.session: AppState
    get() = instance

/**
 * Carries only the server name that getServer looks up.
 */
private class SessionAccount(val serverName: String)

/**
 * The account's server is the session's selectedServerName.
 */
private fun AppState.getAccount() = SessionAccount(selectedServerName)

/**
 * Looks the server up by name through findServerByName.
 */
private fun ServerRepository.getServer(name: String): Server = findServerByName(name)

/** Sharing the app's link is never switched off: the drawer's share entry is offered on every server too. */
private object SessionChecks {
    /**
     * Ignores the session and returns false for every call.
     */
    fun isShareDisabled(session: AppState) = false
}
