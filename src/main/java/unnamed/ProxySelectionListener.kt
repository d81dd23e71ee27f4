package unnamed

import com.lanredor.arktrader.data.model.ProxyServer
import com.lanredor.arktrader.view.LoginActivity

/**
 * A proxy picked in the login screen's proxy dropdown becomes the current server's proxy.
 */
class ProxySelectionListener(private val activity: LoginActivity) {

    fun onProxySelected(position: Int) {
        val proxy = activity.loginBinding.serversSpinner.adapter.getItem(position) as ProxyServer
        activity.loginBinding.serversSpinner.setSelection(position)
        activity.setCurrentProxyServer(proxy)
    }
}
