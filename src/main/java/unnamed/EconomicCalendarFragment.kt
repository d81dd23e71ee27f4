/*
 * Shows an economic calendar web page in a WebView, choosing a dark or a light page from the app's
 * dark mode setting. onCreateView inflates the layout, sets the screen title and stores the root
 * and WebView in binding. onActivityCreated reads that binding, so it depends on onCreateView
 * having run first. Each page URL is the calendarPages base followed by a fixed file name.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R
import androidx.viewbinding.ViewBindings

class EconomicCalendarFragment : BaseFragment() {
    @JvmField
    val darkUrl: String = ServerUrls.calendarPages + "ecodark.html"
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    lateinit var binding: EconomicCalFragmentBinding
    @JvmField
    val lightUrl: String = ServerUrls.calendarPages + "eco.html"
    override fun getLastScreenId(): Long = ActionBarCompat.calendarId

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val viewModel =
            MultiRoleHolder(this).getViewModel(CalendarViewModel::class.java) as CalendarViewModel
        val webView = binding.webViewCalendar
        // JavaScript and file access are switched on before the page loads, and a text zoom of 100
        // percent keeps the page's text at its own size whatever the system font scale.
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.textZoom = 100
        val atraderApp = ATraderApp.instance
        // The dark mode check runs once per onActivityCreated, so a mode change shows only when
        // the fragment is recreated.
        val url = if (AppUtils.isDarkMode()) darkUrl else lightUrl
        binding.webViewCalendar.loadUrl(url)
        val client = WebViewClientAdapter(0)
        binding.webViewCalendar.webViewClient = client
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val activity: Context? = getActivity()
        if (activity != null) title = activity.getString(R.string.economic_calendar)
        val titleView = titleView
        if (titleView != null)
            titleView.text = getString(R.string.economic_calendar)
        val economicCal = layoutInflater.inflate(R.layout.economic_cal_fragment, viewGroup, false)
        // If the layout has no webView_calendar, inflation fails right here with a
        // NullPointerException that names the resource.
        val webViewCal = ViewLookup.findChildView(R.id.webView_calendar, economicCal) as WebView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    economicCal.resources.getResourceName(
                        R.id.webView_calendar
                    )
                )
            )
        // The root must be a ConstraintLayout; any other root type throws ClassCastException.
        val constraintLayout = economicCal as ConstraintLayout
        binding = EconomicCalFragmentBinding(constraintLayout, webViewCal)
        return constraintLayout
    }
}
