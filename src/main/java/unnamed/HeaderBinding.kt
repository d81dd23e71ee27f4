package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * The views of a list header: the deals list's select and close actions (position_header_item, order_header_item),
 * or the one title of a request, server or proxy list header (list_header_item).
 */
class HeaderBinding(@JvmField val root: ConstraintLayout) {
    lateinit var tvClose: TextView
    lateinit var tvSelect: TextView
    lateinit var headerText: TextView

    constructor(root: ConstraintLayout, tvClose: TextView, tvSelect: TextView) : this(root) {
        this.tvClose = tvClose
        this.tvSelect = tvSelect
    }

    constructor(root: ConstraintLayout, headerText: TextView) : this(root) {
        this.headerText = headerText
    }

    companion object {
        /** The header row of a cash, deposit or loan request list. */
        @JvmStatic
        fun inflateRequestHeader(inflater: LayoutInflater, parent: ViewGroup) = inflateListHeader(inflater, parent)

        /** The header row of the server and proxy lists; the adapter sets its title. */
        @JvmStatic
        fun inflateListHeader(inflater: LayoutInflater, parent: ViewGroup): HeaderBinding {
            val root = inflater.inflate(R.layout.list_header_item, parent, false) as ConstraintLayout
            return HeaderBinding(root, root.requireChild<TextView>(R.id.headerText))
        }
    }
}
