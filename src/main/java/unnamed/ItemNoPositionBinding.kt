package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.capitalbazaar500app.capitalbazaar500.R

/** The deals list row shown when there is no open position (item_no_position). */
class ItemNoPositionBinding(@JvmField val root: View) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ItemNoPositionBinding =
            ItemNoPositionBinding(inflater.inflate(R.layout.item_no_position, parent, false))
    }
}
