// Stand-in for the DragDropSwipeRecyclerView library (com.ernestoyaquello.dragdropswiperecyclerview),
// which no registry serves: a RecyclerView whose DragDropSwipeAdapter items can be dragged to another
// place and swiped away (in the directions not disabled), with a divider drawable between rows. Only
// the members the app calls.
package com.ernestoyaquello.dragdropswiperecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener

/**
 * Drives dragging and swiping through one ItemTouchHelper whose Moves callback gives no movement
 * unless the adapter is a DragDropSwipeAdapter, and masks out disabled swipe directions. onMove
 * moves the item in the adapter and reports each step; clearView reports one drop from the first
 * start to the last target, then resets both; a swipe removes the row without calling any
 * listener.
 */
@Suppress("UNCHECKED_CAST")
class DragDropSwipeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    enum class ListOrientation(val dragFlags: Int, val swipeFlags: Int) {
        VERTICAL_LIST_WITH_VERTICAL_DRAGGING(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT);

        enum class DirectionFlag(val value: Int) { LEFT(ItemTouchHelper.LEFT), RIGHT(ItemTouchHelper.RIGHT) }
    }

    var orientation = ListOrientation.VERTICAL_LIST_WITH_VERTICAL_DRAGGING
    private var disabledSwipes = 0
    private var dragListener: OnItemDragListener<Any?>? = null
    private var divider: ItemDecoration? = null
    private val touchHelper = ItemTouchHelper(Moves())

    init {
        touchHelper.attachToRecyclerView(this)
    }

    fun setDragListener(listener: OnItemDragListener<*>?) {
        dragListener = listener as OnItemDragListener<Any?>?
    }

    fun disableSwipeDirection(direction: ListOrientation.DirectionFlag) {
        disabledSwipes = disabledSwipes or direction.value
    }

    fun setDividerDrawableId(drawableId: Int) {
        divider?.let { removeItemDecoration(it) }
        divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            ContextCompat.getDrawable(context, drawableId)?.let { setDrawable(it) }
        }.also { addItemDecoration(it) }
    }

    internal fun startDrag(holder: ViewHolder) = touchHelper.startDrag(holder)

    private fun dragAdapter() = adapter as? DragDropSwipeAdapter<Any?, *>

    private inner class Moves : ItemTouchHelper.Callback() {
        private var dragStart = NO_POSITION
        private var dragEnd = NO_POSITION

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder) =
            if (dragAdapter() == null) 0
            else makeMovementFlags(orientation.dragFlags, orientation.swipeFlags and disabledSwipes.inv())

        // Drags start from the adapter's handle views only.
        override fun isLongPressDragEnabled() = false

        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            val adapter = dragAdapter() ?: return false
            if (from == NO_POSITION || to == NO_POSITION) return false
            if (dragStart == NO_POSITION) dragStart = from
            dragEnd = to
            dragListener?.onItemDragged(from, to, adapter.move(from, to))
            return true
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            val adapter = dragAdapter()
            if (dragStart != NO_POSITION && adapter != null) {
                dragListener?.onItemDropped(dragStart, dragEnd, adapter.itemAt(dragEnd))
            }
            dragStart = NO_POSITION
            dragEnd = NO_POSITION
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            val position = viewHolder.bindingAdapterPosition
            if (position != NO_POSITION) dragAdapter()?.remove(position)
        }
    }
}
