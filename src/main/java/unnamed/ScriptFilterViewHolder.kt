package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A symbol row of the history's symbol filter (script_filter_item; NewsAdapter kind 6). */
class ScriptFilterViewHolder(@JvmField val binding: MailBodyCallback) : RecyclerView.ViewHolder(binding.root!!)
