/*
 * Builds the header row of the shop lists and lets its holder show or hide the row's progress bar.
 * inflate expands souk_header against the list's parent without attaching it, because RecyclerView
 * adds the row itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.capitalbazaar500app.capitalbazaar500.R

/** The views of souk_header, the first row of the e-shop and cart lists: a title and a progress bar. */
class SoukHeaderBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val title: TextView,
    @JvmField val progressBar: ProgressBar,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SoukHeaderBinding {
            val view = inflater.inflate(R.layout.souk_header, parent, false)
            // Finds a child by id and throws at once, naming the resource, if the layout lacks it,
            // so a broken layout fails during inflation rather than later.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return SoukHeaderBinding(view as ConstraintLayout, find(R.id.title), find(R.id.progressBar))
        }
    }
}

/** The header row of SoukAdapter and SoukItemAdapter. */
class HeaderViewHolder(@JvmField val binding: SoukHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun setProgressVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the row.
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
