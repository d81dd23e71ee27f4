package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * The views of several layouts under one holder, the kind telling which: the mail composer (0),
 * the account list dialog (9), the history screen (10), an alert row (11, alert_item) and a mail
 * row (12). first to fifth are the views in the order their callers pass them; the named fields are
 * the same views under the names the history screen and the list rows read.
 */
class FabBinding(
    @JvmField val root: View,
    @JvmField val first: View,
    @JvmField val second: View,
    @JvmField val third: View,
    @JvmField val fourth: View,
    @JvmField val fifth: View?,
    @JvmField val kind: Int,
) {
    constructor(root: View, first: View, second: View, third: View, fourth: View, kind: Int) :
        this(root, first, second, third, fourth, null, kind)

    // the history screen
    @JvmField val fab = first
    @JvmField val indicator = second
    @JvmField val recyclerView = third
    @JvmField val searchView = fourth
    @JvmField val tabStrip = fifth

    // a list row: its check box or status icon, date, sender or last hit, and main text
    @JvmField val toggleView = first
    @JvmField val statusView = second
    @JvmField val detailView = third
    @JvmField val primaryView = fourth

    companion object {
        /** An alert row: its check box, on/off icon, last hit date and text. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): FabBinding {
            val view = inflater.inflate(R.layout.alert_item, parent, false)
            fun find(id: Int): View = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FabBinding(view, find(R.id.chb_alert), find(R.id.img_status), find(R.id.tv_lastHit), find(R.id.tv_alert), 11)
        }
    }
}
