/*
 * Builds the terms panel in two steps: onCreateView inflates the layout and fills binding, then
 * onViewCreated wires the checkbox, page load and buttons, so binding must exist before any
 * listener runs. The progress bar is shown while the EULA page loads and again while the
 * acceptance request is in flight. On a successful reply the acceptance is recorded in AppState
 * and the panel removes itself. An unsuccessful reply or a network failure only hides the progress
 * and reports the error, so the panel stays and the user can try again.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.capitalbazaar500app.capitalbazaar500.R
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.response.BaseResponse
import com.lanredor.arktrader.view.MainActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The terms the user has not accepted yet (the server's EULA page), over the main screen: accept is
 * open once the box is ticked and tells the server; reject logs out. A panel, not a section of the main screen, so
 * not a BaseFragment: it is never stored as the last screen.
 */
class TermsFragment : Fragment() {
    lateinit var binding: TermsDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_terms_conditions, container, false)
        // A missing id throws at once with the resource name rather than leaving a null view for
        // later use.
        fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = TermsDialogBinding(view, find(R.id.b_accept), find(R.id.b_reject), find(R.id.disclaimer_check),
            find(R.id.progressBar_tc), find(R.id.webview_terms))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button starts disabled and only a change of the box enables it, so it follows the
        // box from the first tick on.
        binding.bAccept.isEnabled = false
        binding.disclaimerCheck.setOnCheckedChangeListener { _, checked -> binding.bAccept.isEnabled = checked }
        binding.progressBarTc.show()
        binding.webviewTerms.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.progressBarTc.hide()
            }
        }
        binding.webviewTerms.loadUrl(ServerRepository.currentServer.eulaURL)
        binding.bReject.setOnClickListener { (requireActivity() as MainActivity).logout() }
        binding.bAccept.setOnClickListener { accept() }
    }

    private fun accept() {
        binding.progressBarTc.show()
        ApiClient.apiService.acceptTerms().enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                // The progress is hidden before the status check so that both the error and the
                // success path clear it.
                binding.progressBarTc.hide()
                if (!response.isSuccessful) {
                    AppState.instance.showErrorMessage(response.errorBody()?.string())
                    return
                }
                // The flag is set before the panel is removed, so code that reads it after the
                // removal sees the terms as accepted.
                AppState.instance.termsAccepted = true
                parentFragmentManager.beginTransaction().remove(this@TermsFragment).commit()
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                binding.progressBarTc.hide()
                AppState.instance.handleError(t, null)
            }
        })
    }
}
