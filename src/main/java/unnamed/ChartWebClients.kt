package unnamed

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanredor.arktrader.view.fragment.ChartViewFragment
import org.json.JSONObject

/** Passes the chart page's console lines to the log under the chart's tag. */
class ChartChromeClient(val fragment: ChartViewFragment) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.d(fragment.logTag, consoleMessage.message())
        return true
    }
}

/**
 * Once the chart page has loaded, the page's data requests are served (ChartJsBridge waits for
 * urlLoaded) and the one-click panel takes the chart's symbol (its prices, policy and amount);
 * symbols lists the symbols the page may chart, with their pip locations.
 */
class ChartWebViewClient(val fragment: ChartViewFragment, val symbols: JSONObject) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        fragment.urlLoaded = true
        fragment.loadSymbol(ChartDefaults.chartSymbolId.toInt())
    }
}
