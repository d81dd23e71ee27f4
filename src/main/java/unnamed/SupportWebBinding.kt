package unnamed

import android.view.ViewGroup
import android.webkit.WebView

/** A web page screen's views: the root (SupportWebFragment's or WithdrawFragment's layout) and its WebView. */
class SupportWebBinding(@JvmField val root: ViewGroup, @JvmField val webView: WebView)
