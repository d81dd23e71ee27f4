package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The client of a mail's body view: a link tapped in the mail opens in the app that handles it,
 * not in the small mail view. The kind is given as the other shared web clients take one; the
 * mail view has only this behaviour.
 */
class MailWebViewClient(private val activity: Activity, @Suppress("UNUSED_PARAMETER") kind: Int) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        } catch (e: ActivityNotFoundException) {
            e.reportError()
        }
        return true
    }
}
