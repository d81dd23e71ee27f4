// Stand-in for the DragDropSwipeRecyclerView library (com.ernestoyaquello.dragdropswiperecyclerview),
// which no registry serves: an adapter over a data set whose items can be dragged by a handle view
// to another place in a DragDropSwipeRecyclerView. Only the members the app calls.
package com.ernestoyaquello.dragdropswiperecyclerview

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ernestoyaquello.dragdropswiperecyclerview.util.DragDropSwipeDiffCallback

abstract class DragDropSwipeAdapter<T, U : DragDropSwipeAdapter.ViewHolder>(dataSet: List<T> = emptyList()) : RecyclerView.Adapter<U>() {

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val items = ArrayList(dataSet)
    private var recyclerView: DragDropSwipeRecyclerView? = null

    /** The items shown, in order; a new list is compared with the old one through [createDiffUtil]
     *  and only the rows that changed are updated. */
    var dataSet: List<T>
        get() = items
        set(value) {
            val diff = DiffUtil.calculateDiff(createDiffUtil(ArrayList(items), value))
            items.clear()
            items.addAll(value)
            diff.dispatchUpdatesTo(this)
        }

    abstract fun getViewHolder(itemView: View): U
    abstract fun onBindViewHolder(item: T, viewHolder: U, position: Int)
    abstract fun getViewToTouchToStartDraggingItem(item: T, viewHolder: U, position: Int): View?
    abstract fun createDiffUtil(oldList: List<T>, newList: List<T>): DragDropSwipeDiffCallback<T>

    override fun getItemCount() = items.size

    @SuppressLint("ClickableViewAccessibility")
    final override fun onBindViewHolder(holder: U, position: Int) {
        val item = items[position]
        onBindViewHolder(item, holder, position)
        getViewToTouchToStartDraggingItem(item, holder, position)?.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) recyclerView?.startDrag(holder)
            false
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView as? DragDropSwipeRecyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    internal fun move(from: Int, to: Int): T {
        val item = items.removeAt(from)
        items.add(to, item)
        notifyItemMoved(from, to)
        return item
    }

    internal fun remove(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    internal fun itemAt(position: Int) = items[position]
}
