/*
 * Binds the read-mail layout's views: inflate builds the layout detached from any parent, then
 * resolves each of the five child views by id, so a missing view fails once, at creation, rather
 * than later at use.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * The views of activity_read_mail that ReadMailActivity fills with the mail's date, sender,
 * subject and body; root is the layout's root.
 */
class ActivityReadMailBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val tvSubject: TextView,
    @JvmField val tvFrom: TextView,
    @JvmField val tvDateTime: TextView,
    @JvmField val webViewMail: WebView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityReadMailBinding {
            val view = inflater.inflate(R.layout.activity_read_mail, null, false)
            // When an id is absent from the inflated tree, the exception message names the missing
            // resource; the type each call returns is inferred from the constructor parameter it
            // fills.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ActivityReadMailBinding(view as ConstraintLayout, find(R.id.toolbar), find(R.id.tvSubject),
                find(R.id.tvFrom), find(R.id.tvDateTime), find(R.id.webViewMail))
        }
    }
}
