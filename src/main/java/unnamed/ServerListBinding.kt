/*
 * Holds the views of the broker list screen and builds them in one step. inflate expands
 * server_list, finds each child by its id, and passes the views to the constructor in its
 * parameter order.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * The views of server_list, the broker list screen (ServerListActivity).
 */
class ServerListBinding(
    val root: ConstraintLayout,
    val toolbar: Toolbar,
    val searchET: EditText,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val newsRV: RecyclerView,
    val progressView: ProgressBar,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ServerListBinding {
            // The layout is inflated without a parent and is not attached, so the caller must
            // place the root itself. The cast holds only while the layout's root is a
            // ConstraintLayout.
            val root = inflater.inflate(R.layout.server_list, null, false) as ConstraintLayout
            return ServerListBinding(
                root, root.requireView<Toolbar>(R.id.toolbar), root.requireView<EditText>(R.id.searchET),
                root.requireView<SwipeRefreshLayout>(R.id.swipeRefreshLayout), root.requireView<RecyclerView>(R.id.newsRV), root.requireView<ProgressBar>(R.id.progressView)
            )
        }
    }
}
