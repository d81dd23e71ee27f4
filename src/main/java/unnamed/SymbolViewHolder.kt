package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the add-symbol list (group_item: folder icon, count, name; NewsAdapter kind 0). */
class SymbolViewHolder(@JvmField val binding: MultiHolder) : RecyclerView.ViewHolder(binding.first as View)
