/*
 * Backs a RecyclerView of User rows: the count and each row come from usersList, every row uses
 * view type 1, and each row gets an AccountViewHolder built from the inflated account_item layout
 * once its required children are found. Filtering goes to AccountFilter and row clicks go to
 * ClickHandler, and both are given this adapter.
 */
package unnamed

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.data.model.User
import androidx.viewbinding.ViewBindings
import com.lanredor.arktrader.view.fragment.AccountFragment
import com.capitalbazaar500app.capitalbazaar500.R

class AccountAdapter(
    val recyclerView: RecyclerView,
    @JvmField val fragment: AccountFragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {
    var listState: Parcelable? = null
    val allUsers: ArrayList<User> = ArrayList()
    val filteredUsers: ArrayList<User> = ArrayList()
    var search = ""
    /**
     * usersList starts as the same list object as allUsers, not a copy, so until it is reassigned,
     * any change to allUsers shows in the adapter.
     */
    var usersList = allUsers

    init {
        for (user in allUsers) {
            filteredUsers.add(user.copy())
        }
    }

    override fun getFilter(): Filter = AccountFilter(this, 0)

    override fun getItemCount(): Int = usersList.size

    override fun getItemViewType(position: Int): Int {
        // This is always 1, the only type onCreateViewHolder accepts, and any other value makes it
        // throw.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val it = holder as AccountViewHolder
        val item = usersList[position]
        it.bind(item)
        // The listener captures the position at bind time, and binding the holder again replaces
        // it with a new one.
        it.itemView.setOnClickListener(ClickHandler(position, 0, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != 1) {
            throw IllegalArgumentException("Invalid view type")
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.account_item, parent, false)
        val layout = view as ConstraintLayout
        // Each required child is checked in turn; missingId holds the one being looked up
        var missingId = R.id.img_circle
        // img_circle and tv_separator are only checked for presence, while the root, tv_id and
        // tv_name are the views that go into the binding.
        if ((ViewUtils.findChildViewById(R.id.img_circle, view) as ImageView?) != null) {
            missingId = R.id.tv_id
            val idView = ViewUtils.findChildViewById(R.id.tv_id, view) as TextView?
            if (idView != null) {
                missingId = R.id.tv_name
                val nameView = ViewUtils.findChildViewById(R.id.tv_name, view) as TextView?
                if (nameView != null) {
                    missingId = R.id.tv_separator
                    if ((ViewUtils.findChildViewById(R.id.tv_separator, view) as TextView?) != null) {
                        val binding = ItemViewBinding(layout, idView, nameView)
                        return AccountViewHolder(binding)
                    }
                }
            }
        }
        // missingId stays at the first lookup that failed. For example, if img_circle and tv_id
        // are found but tv_name is absent, it is R.id.tv_name, and its full resource name goes
        // into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
