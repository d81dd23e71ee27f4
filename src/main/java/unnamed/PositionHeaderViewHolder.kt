package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The positions header of the deals list. */
class PositionHeaderViewHolder(@JvmField val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)
