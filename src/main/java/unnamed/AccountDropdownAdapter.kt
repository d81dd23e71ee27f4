/*
 * Lists saved account names in a login dropdown and narrows them as the user types. filteredNames
 * starts as the same list object as accountNames, and getCount, getItem and getView all read it,
 * so the filter can put a shorter list in its place. A tap on a row's name or on its remove icon
 * goes to one of the constructor callbacks, with the index looked up in accountNames.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.view.LoginActivity
import com.capitalbazaar500app.capitalbazaar500.R
import androidx.viewbinding.ViewBindings

/**
 * Adapter for the account dropdown. Both callbacks receive the account name and its position in
 * accountNames, the saved accounts' order, whatever the typed text filtered.
 */
internal class AccountDropdownAdapter internal constructor(
    private val activity: LoginActivity, val accountNames: ArrayList<String>, private val onAccountSelected: (String, Int) -> Unit, private val onAccountRemoved: (String, Int) -> Unit
) : BaseAdapter(), Filterable {

    private val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val originalAccountNames = java.util.ArrayList<String>()

    /**
     * Until something reassigns it, this is the same list object as accountNames, so a change to
     * either list shows in both.
     */
    var filteredNames = accountNames

    override fun getCount(): Int {
        return filteredNames.size
    }

    override fun getFilter(): Filter {
        // Each call builds a new filter object.
        return AccountFilter(this, 10)
    }

    override fun getItem(i: Int): String {
       return filteredNames[i]
    }

    /**
     * The id is the row's position in the current filtered list, so ids shift whenever the filter
     * changes the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    /**
     * Recycled rows keep their binding in the view tag, so inflation and view lookup only
     * happen for new rows.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var view = convertView
        val holder: ServerDropdownItemBinding

        if (view == null) {
            val itemView = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.server_dropdown_item, parent, false)
            // If the layout lacks this id, the row fails at once with a message naming the missing
            // resource, instead of failing later on a null.
            val accountNameTxt = ViewFinder.findChildViewById(R.id.accountName_txt, itemView) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.accountName_txt)
                )
            val removeAccountIV = ViewFinder.findChildViewById(R.id.removeAccount_IV, itemView) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.removeAccount_IV)
                )
            // The layout's root must be a ConstraintLayout, or this cast throws.
            val root = itemView as ConstraintLayout
            view = root
            holder = ServerDropdownItemBinding(root, accountNameTxt, removeAccountIV)
            view.tag = holder
        } else {
            holder = view.tag as ServerDropdownItemBinding
        }

        with(holder) {
            accountNameTxt.text = filteredNames[position]

            // Set click listeners for account name and remove button
            accountNameTxt.setOnClickListener {
                // indexOf returns the first match, so if names repeat, the first one's index is
                // reported, and -1 if the name is no longer in accountNames. For example, with
                // accountNames [a, b] filtered to [b], tapping row 0 reports (b, 1).
                onAccountSelected(filteredNames[position], accountNames.indexOf(filteredNames[position]))
            }

            removeAccountIV.setOnClickListener {
                onAccountRemoved(filteredNames[position], accountNames.indexOf(filteredNames[position]))

            }
        }

        return view
    }
}
