package unnamed

import androidx.recyclerview.widget.DiffUtil

/** Works out the row changes between two versions of a list, as DiffUtil does. */
object BaseAction {
    fun calculateDiff(callback: DiffUtil.Callback): DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)
}
