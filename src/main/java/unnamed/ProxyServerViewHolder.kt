package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A proxy server row (server_item: tick, icon, name; NewsAdapter kind 5). */
class ProxyServerViewHolder(@JvmField val binding: MultiHolder) : RecyclerView.ViewHolder(binding.first as View)
