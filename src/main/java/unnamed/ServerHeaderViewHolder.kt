package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A recommended or recent servers header of the server list (NewsAdapter's server kinds). */
class ServerHeaderViewHolder(@JvmField val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)
