package unnamed

import android.view.ViewGroup
import android.webkit.WebView

/** The views of a layout that shows one web page (withdraw_fragment, deposit_fragment, ...). */
class SupportWebBinding(val root: ViewGroup, val webView: WebView)
