/*
 * Support screen that inflates a layout with one WebView and loads url into it with JavaScript and
 * file access enabled. The view is bound in onCreateView. setUpView runs from onViewCreated and
 * again whenever the fragment is shown, and each run reloads the page from a cleared cache.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R
import androidx.viewbinding.ViewBindings

class SupportWebFragment : BaseFragment() {

    private val btnClickList = hashMapOf<Int, View>()

    /**
     * Assigned in onCreateView and read by setUpView, so setUpView must not run before the view is
     * created.
     */
    lateinit var binding: SupportWebBinding

    /**
     * Read by setUpView on each call, so a change takes effect the next time the page is set up.
     */
    var url: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {

        activity?.let {

            title = it.getString(R.string.support)

        }

        titleView?.text = activity?.getString(R.string.support)

        val view = inflater.inflate(R.layout.in_app_webview_fragment, container, false)

        val webView = Views.findChildViewById(R.id.webView_chart, view) as WebView?

        if (webView == null) {

            // The ID is turned into its resource name so the error shows which view the layout
            // lacks.
            val missingId = view.getResources().getResourceName(R.id.webView_chart)
            throw NullPointerException("Missing required view with ID: $missingId")

        }

        // The cast requires the layout's root to be a LinearLayout; otherwise it throws
        // ClassCastException.
        binding = SupportWebBinding(view as LinearLayout, webView)

        return view

    }

    override fun onHiddenChanged(hidden: Boolean) {

        super.onHiddenChanged(hidden)

        // Only on becoming visible: the title is put back and the page reloaded.
        if (!hidden) {

            titleView?.setText(title)

            setUpView()

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        ATraderApp.mainActivity.onScreenShown()

        setUpView()

    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setUpView() {

        binding.webView.apply {

            getSettings().javaScriptEnabled = true
            getSettings().allowFileAccess = true
            getSettings().textZoom = 100
            getSettings().defaultTextEncodingName = "utf-8"

            clearCache(true)

            val webChromeClient = WebChromeClientAdapter(1)

            setWebChromeClient(webChromeClient)

            loadUrl(this@SupportWebFragment.url)

            val webViewClient = WebViewClientAdapter(1)

            setWebViewClient(webViewClient)

        }

    }

}

// A screen shown in the main activity: its menu is built again, so the toolbar offers only the
// items that screen uses.
fun com.lanredor.arktrader.view.MainActivity.onScreenShown() = invalidateOptionsMenu()
