package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.capitalbazaar500app.capitalbazaar500.R

/** The views of a deals list header (position_header_item, order_header_item): its select and close actions. */
class HeaderBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val tvClose: TextView,
    @JvmField val tvSelect: TextView
) {
    /** The text of a one-text row (the alert list's no-alerts row). */
    @JvmField val messageText: TextView = tvSelect

    companion object {
        /** The alert list's empty row (deals_empty_item), whose one text stands for each view. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): HeaderBinding {
            val root = inflater.inflate(R.layout.deals_empty_item, parent, false) as ConstraintLayout
            val text = ViewBindings.findChildViewById<TextView>(root, R.id.tv_empty)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_empty))
            return HeaderBinding(root, text, text)
        }
    }
}
