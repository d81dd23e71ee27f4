package unnamed

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of about_fragment that AboutFragment fills from the server's company details: the
 * address row, the contact and social buttons, version, build and title texts.
 */
class AboutFragmentBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val clAddress: ConstraintLayout,
    @JvmField val imgFacebook: ImageButton,
    @JvmField val imgInstagram: ImageButton,
    @JvmField val imgLinkedin: ImageButton,
    @JvmField val imgMail: ImageView,
    @JvmField val imgPhone: ImageView,
    @JvmField val imgShare: ImageButton,
    @JvmField val imgTelegram: ImageButton,
    @JvmField val imgTwitter: ImageButton,
    @JvmField val imgWeb: ImageView,
    @JvmField val imgWhatsapp: ImageButton,
    @JvmField val imgYoutube: ImageButton,
    @JvmField val tvAddress: TextView,
    @JvmField val tvBuild: TextView,
    @JvmField val tvCopyRight: TextView,
    @JvmField val tvMail: TextView,
    @JvmField val tvPhone: TextView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvVersion: TextView,
    @JvmField val tvWebsite: TextView,
)
