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
            val root = inflater.inflate(R.layout.activity_server_list, null, false) as ConstraintLayout
            return ActivityServerListBinding(
                root, root.findViewById(R.id.toolbar), root.findViewById(R.id.title), root.findViewById(R.id.search),
                root.findViewById(R.id.refresh), root.findViewById(R.id.recycler), root.findViewById(R.id.progress)
            )
        }
    }
}
