package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.capitalbazaar500app.capitalbazaar500.R

/** Binds the request_item layout: a row of a cash, deposit or loan request list. */
class RequestItemBinding private constructor(@JvmField val root: ConstraintLayout) {
    @JvmField val amountText: TextView = root.requireChild(R.id.amountText)
    @JvmField val statusText: TextView = root.requireChild(R.id.statusText)
    @JvmField val idText: TextView = root.requireChild(R.id.idText)
    @JvmField val checkBox: AppCompatCheckBox = root.requireChild(R.id.checkBox)
    @JvmField val adminCommentText: TextView = root.requireChild(R.id.adminCommentText)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            RequestItemBinding(inflater.inflate(R.layout.request_item, parent, false) as ConstraintLayout)
    }
}

/** A row of a request list (NewsAdapter kinds 1 to 3). */
class CashRequestViewHolder(@JvmField val binding: RequestItemBinding) : RecyclerView.ViewHolder(binding.root)
