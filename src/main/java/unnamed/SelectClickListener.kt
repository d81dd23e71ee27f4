package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanredor.arktrader.view.adapter.DealsAdapter

/**
 * The positions header's select action (kind 5): a sheet that ticks the positions all at once,
 * the profitable or the losing ones, or none (cancel); RowActionListener does each and closes it.
 * While the header row is ticked its select-all row reads "Unselect all", as the orders header's does.
 */
class SelectClickListener(val position: Int, val kind: Int, val adapter: DealsAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = BottomSheetDialog(v.context, R.style.BottomSheetDialogTheme)
        val sheet = LayoutInflater.from(v.context).inflate(R.layout.select_all_menu_layout, null, false)
        if (adapter.differ.currentList[position].isChecked) ViewBindings.findChildViewById<TextView>(sheet, R.id.btn_selectAll)?.setText(R.string.un_select_all)
        val modes = mapOf(R.id.btn_cancel to 0, R.id.btn_selectAll to 1, R.id.btn_profitable to 2, R.id.btn_unprofitable to 3)
        for ((id, mode) in modes) {
            ViewBindings.findChildViewById<View>(sheet, id)?.setOnClickListener(RowActionListener(dialog, adapter.actionListener, position, mode))
        }
        dialog.setContentView(sheet)
        dialog.show()
    }
}
