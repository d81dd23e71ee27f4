package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * The views of a list header: the deals list's select and close actions (position_header_item, order_header_item),
 * or the one title of a request, server or proxy list header (list_header_item), or an empty list's message.
 */
class HeaderBinding(@JvmField val root: ConstraintLayout) {
    lateinit var tvClose: TextView
    lateinit var tvSelect: TextView
    lateinit var headerText: TextView
    /** The text of a one-text row (the alert list's no-alerts row). */
    lateinit var messageText: TextView

    constructor(root: ConstraintLayout, tvClose: TextView, tvSelect: TextView) : this(root) {
        this.tvClose = tvClose
        this.tvSelect = tvSelect
    }

    constructor(root: ConstraintLayout, headerText: TextView) : this(root) {
        this.headerText = headerText
    }

    companion object {
        /** The alert list's empty row (deals_empty_item): its one text. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): HeaderBinding {
            val root = inflater.inflate(R.layout.deals_empty_item, parent, false) as ConstraintLayout
            return HeaderBinding(root).apply { messageText = root.requireChild(R.id.tv_empty) }
        }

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
