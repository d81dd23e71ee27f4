// Stand-in for the StickyHeadersLinearLayoutManager library (com.jay.widget), which no registry
// serves: a vertical list whose header rows, marked by an adapter that implements StickyHeaders, stay
// pinned at the top while the rows under them scroll; the next header pushes the pinned one away.
package com.jay.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Implemented by an adapter whose header rows stick to the top of the list. */
interface StickyHeaders {
    fun isStickyHeader(position: Int): Boolean
}

class StickyHeadersLinearLayoutManager<T : RecyclerView.Adapter<*>>(context: Context?) : LinearLayoutManager(context) {

    /** The list's adapter: known from attaching to the list, or from a later change of adapter. */
    private var adapter: RecyclerView.Adapter<*>? = null
    private var sticky: View? = null
    private var stickyPosition = RecyclerView.NO_POSITION

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        removeSticky(recycler)
        super.onLayoutChildren(recycler, state)
        if (!state.isPreLayout) updateSticky(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        sticky?.let { detachView(it) }
        val moved = super.scrollVerticallyBy(dy, recycler, state)
        sticky?.let { attachView(it) }
        updateSticky(recycler)
        return moved
    }

    private fun removeSticky(recycler: RecyclerView.Recycler) {
        sticky?.let { removeAndRecycleView(it, recycler) }
        sticky = null
        stickyPosition = RecyclerView.NO_POSITION
    }

    private fun rows() = (0 until childCount).mapNotNull { getChildAt(it) }.filter { it !== sticky }

    private fun updateSticky(recycler: RecyclerView.Recycler) {
        val headers = adapter as? StickyHeaders
        val first = rows().filter { getDecoratedBottom(it) > paddingTop }.minByOrNull { getPosition(it) }
        val headerPosition = first?.let { (getPosition(it) downTo 0).firstOrNull { p -> headers?.isStickyHeader(p) == true } }
        val headerRow = rows().find { getPosition(it) == headerPosition }
        if (headers == null || headerPosition == null || (headerRow != null && getDecoratedTop(headerRow) >= paddingTop)) {
            removeSticky(recycler)
            return
        }
        if (headerPosition != stickyPosition) {
            removeSticky(recycler)
            sticky = recycler.getViewForPosition(headerPosition).also {
                addView(it)
                measureChildWithMargins(it, 0, 0)
            }
            stickyPosition = headerPosition
        }
        val view = sticky!!
        val height = getDecoratedMeasuredHeight(view)
        val next = rows().filter { getPosition(it) > headerPosition && headers.isStickyHeader(getPosition(it)) }
            .minByOrNull { getPosition(it) }
        val push = next?.let { minOf(0, getDecoratedTop(it) - paddingTop - height) } ?: 0
        layoutDecoratedWithMargins(view, paddingLeft, paddingTop + push, paddingLeft + getDecoratedMeasuredWidth(view), paddingTop + push + height)
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        adapter = newAdapter
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        adapter = view.adapter
    }
}
