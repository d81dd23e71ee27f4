package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The "proxy servers" header at the top of the proxy list (NewsAdapter kind 5). */
class ProxyHeaderViewHolder(@JvmField val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)
