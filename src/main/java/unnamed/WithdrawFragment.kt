/*
 * Shows a withdrawal web page in a WebView. Its address comes from the current server's withdraw
 * URL, with the first user's name and account id added as a query. The page loads once the
 * activity is created and again when the fragment is shown or started. It is replaced with
 * about:blank when the fragment is hidden or stopped. onCreateView must run first, because it sets
 * binding.
 */
package unnamed

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R

class WithdrawFragment() : BaseFragment() {
   /**
    * Set only in onCreateView; every other method reads it.
    */
   lateinit var binding: SupportWebBinding
   /**
    * Kept only when the server has no withdraw URL; buildWithdrawUrl appends the query to whatever
    * it holds.
    */
   var withdrawUrl: String = "https://google.com/"

   override fun getLastScreenId(): Long = ActionBarCompat.withdrawOpenId

   override fun onActivityCreated(savedInstanceState: Bundle?) {
      super.onActivityCreated(savedInstanceState)
      buildWithdrawUrl()
      val webView: WebView = binding.webView
      // The page runs JavaScript and uses DOM storage, with file and content access allowed.
      webView.settings.javaScriptEnabled = true
      webView.settings.allowFileAccess = true
      webView.settings.textZoom = 100
      webView.settings.domStorageEnabled = true
      webView.settings.allowContentAccess = true
      binding.webView.webChromeClient = WebChromeClientAdapter(3)
      val webViewClient: WebViewClientAdapter =
         WebViewClientAdapter(this, 3)
      binding.webView.webViewClient = webViewClient
      binding.webView.loadUrl(withdrawUrl)
   }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      val context: Context? = activity
      if (context != null) {
         // The title is set only while the fragment is attached to an activity.
         title = context.getString(R.string.withdraw_fund)
      }
      val title: TextView? = titleView
      if (title != null) {
         val activity1 = activity
         title.text = activity1?.getString(R.string.withdraw_fund)
      }
      val v: View = inflater.inflate(R.layout.withdraw_fragment, container, false)
      // The view is looked up by hand; if it is missing, an NPE is thrown that names the resource.
      val webView_withdraw: WebView? = BindingUtils.findChildViewById(R.id.webView_withdraw, v) as WebView?
      if (webView_withdraw == null) {
         val resourceName: String = v.resources.getResourceName(R.id.webView_withdraw)
         throw NullPointerException("Missing required view with ID: $resourceName")
      } else {
         binding = SupportWebBinding(v as ConstraintLayout, webView_withdraw)
         return v
      }
   }

   override fun onHiddenChanged(hidden: Boolean) {
      super.onHiddenChanged(hidden)
      if (hidden) {
         // Blanking the page is also what onStart checks for before it reloads.
         binding.webView.loadUrl("about:blank")
      } else {
         buildWithdrawUrl()
         binding.webView.loadUrl(withdrawUrl)
      }
   }

   override fun onStart() {
      super.onStart()
      // Reloads only if the fragment is visible and the page was blanked by onStop or by hiding.
      if (!isHidden && binding.webView.url == "about:blank") {
         buildWithdrawUrl()
         binding.webView.loadUrl(withdrawUrl)
      }
   }

   override fun onStop() {
      binding.webView.loadUrl("about:blank")
      super.onStop()
   }

   fun buildWithdrawUrl() {
      // A non-empty server URL replaces the current value.
      if (ServerRepository.currentServer.onlineWithdrawURL.isNotEmpty()) {
         withdrawUrl = ServerRepository.currentServer.onlineWithdrawURL
      }
      val users = UserRepository.users
      // Only the first user is used; with no users, the name and id are empty strings.
      val user = users.firstOrNull() as User?
      val userName: String = user?.userName ?: ""
      val user1 = users.firstOrNull() as User?
      val accountId: String = user1?.accountId ?: ""

      // Drop a trailing slash before appending the query.
      if (withdrawUrl.endsWith("/")) {
         // For example, "x/" becomes "x", so the query follows with no slash.
         withdrawUrl = withdrawUrl.substring(0, withdrawUrl.length - 1)
      }
      // Uri.encode percent-encodes both values; for example, "a b" becomes "a%20b".
      withdrawUrl = withdrawUrl + "?username=" + Uri.encode(userName) + "&id=" + Uri.encode(accountId)
   }
}
