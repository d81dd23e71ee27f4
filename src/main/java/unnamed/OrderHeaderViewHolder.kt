package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.capitalbazaar500app.capitalbazaar500.R
import com.lanredor.arktrader.data.model.Trade

/** The pending orders header of the deals list; its select action reads "unselect all" while the header row is ticked. */
class OrderHeaderViewHolder(@JvmField val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: Trade) {
        binding.tvSelect.text = binding.root.context.getString(if (item.isChecked) R.string.un_select_all else R.string.select_all)
    }
}
