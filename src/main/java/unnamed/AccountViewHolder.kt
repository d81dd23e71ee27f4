package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.User

/** A row of the flat account list; the session's current account is shown activated. */
class AccountViewHolder(@JvmField val binding: ItemViewBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(user: User) {
        binding.idView.text = user.accountIdPrefix + user.accountId
        binding.nameView.text = "${user.firstName} ${user.lastName} ${user.demoOrLockedAccount()}".trim()
        itemView.isActivated = user.id.equals(AppState.instance.userId, true)
    }
}
