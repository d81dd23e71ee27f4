package unnamed

import com.lanredor.arktrader.data.model.ProxyServer
import com.lanredor.arktrader.view.LoginActivity

/**
 * A proxy picked in the login screen's proxy dropdown becomes the current server's proxy.
 */
class ProxySelectionListener(private val activity: LoginActivity) {

    /** A proxy picked with its place in the list (ClickHandler kind 11). */
    operator fun invoke(proxy: ProxyServer, index: Int) = onProxySelected(index)

    fun onProxySelected(position: Int) {
        val proxy = activity.loginBinding.serversSpinner.adapter.getItem(position) as ProxyServer
        activity.loginBinding.serversSpinner.setSelection(position)
        activity.setCurrentProxyServer(proxy)
    }
}
