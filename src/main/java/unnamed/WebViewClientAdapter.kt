package unnamed

import android.webkit.WebChromeClient
import android.webkit.WebViewClient

/**
 * The web view client of the app's web pages (deposit, withdraw, support, register, calendar):
 * links open inside the page's web view. [owner] is the screen that shows it, where one is given.
 */
class WebViewClientAdapter(val owner: Any?, val kind: Int) : WebViewClient() {
    constructor(kind: Int) : this(null, kind)
}

/** The chrome client of the app's web pages, so their scripts' dialogs and progress work. */
class WebChromeClientAdapter(val kind: Int) : WebChromeClient()
