package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * The views of a proxy row (proxy_server_dropdown_item) in the login screen's proxy dropdown.
 */
class ProxyServerDropdownItemBinding(val root: View, val tvServerName: TextView, val ivSelected: ImageView) {
    companion object {
        fun bind(view: View) =
            ProxyServerDropdownItemBinding(view, view.requireView<TextView>(R.id.tv_serverName), view.requireView<ImageView>(R.id.iv_selected))
    }
}
