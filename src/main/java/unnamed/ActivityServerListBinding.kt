/*
 * Binds the proxy list screen's views: inflate builds activity_server_list detached from any
 * parent, then looks up its six child views on the root by id, in the constructor's parameter
 * order.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * The views of activity_server_list, the proxy list screen (ProxyListActivity).
 */
class ActivityServerListBinding(
    val root: ConstraintLayout,
    val toolbar: Toolbar,
    val title: TextView,
    val search: EditText,
    val refresh: SwipeRefreshLayout,
    val recycler: RecyclerView,
    val progress: ProgressBar,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityServerListBinding {
            // The cast requires the layout's root to be a ConstraintLayout; any other root throws
            // ClassCastException here.
            val root = inflater.inflate(R.layout.activity_server_list, null, false) as ConstraintLayout
            // Each type argument must match the view declared under that id, and the arguments
            // must follow the constructor's parameter order.
            return ActivityServerListBinding(
                root, root.requireView<Toolbar>(R.id.toolbar), root.requireView<TextView>(R.id.title), root.requireView<EditText>(R.id.search),
                root.requireView<SwipeRefreshLayout>(R.id.refresh), root.requireView<RecyclerView>(R.id.recycler), root.requireView<ProgressBar>(R.id.progress)
            )
        }
    }
}
