package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A broker server row (server_item: tick, logo, company name; NewsAdapter's server kinds). */
class ServerViewHolder(@JvmField val binding: MultiHolder) : RecyclerView.ViewHolder(binding.first as View)
