package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the account choice list (fragment_user_list_dialog_item): card, initial, name, check box. */
class UserHolder(@JvmField val adapter: HistoryUserListAdapter, @JvmField val binding: MultiHolder) :
    RecyclerView.ViewHolder(binding.first as View)
