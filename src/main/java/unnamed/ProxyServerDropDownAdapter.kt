/*
 * Supplies dropdown rows for a list of proxy servers. Each row shows the server name and shows a
 * check icon only when that server is flagged selected. Tapping the name reports the row's
 * position to the selection listener. Rows are recycled by keeping their view binding in the
 * view's tag.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.lanredor.arktrader.data.model.ProxyServer
import com.lanredor.arktrader.view.LoginActivity
import com.capitalbazaar500app.capitalbazaar500.R

class ProxyServerDropDownAdapter constructor(
    activity: LoginActivity,
    private val proxyServers: List<ProxyServer>,
    private val selectionListener: ProxySelectionListener
) : ProxyServerAdapter(proxyServers, selectionListener) {

    private val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount() = proxyServers.size

    override fun getItem(position: Int) = proxyServers[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val binding: ProxyServerDropdownItemBinding
        val view: View

        // A new row is inflated and its binding cached in the tag, while a recycled convertView
        // reuses that cached binding.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.proxy_server_dropdown_item, parent, false)
            binding = ProxyServerDropdownItemBinding.bind(view)
            view.tag = binding
        } else {
            view = convertView
            binding = view.tag as ProxyServerDropdownItemBinding
        }

        binding.tvServerName.text = proxyServers[position].name
        val selected = proxyServers[position].selected
        // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether or not
        // a row is selected.
        if (selected) binding.ivSelected.visibility = View.VISIBLE
        else binding.ivSelected.visibility = View.INVISIBLE

        // The listener is set again on every bind, so a recycled row reports its current position
        // rather than the one it was created for.
        binding.tvServerName.setOnClickListener {
            selectionListener.onProxySelected(position)
        }
        return view
    }
}
