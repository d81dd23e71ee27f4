// Stand-in for the treeview library (io.github.dingyi222666.view.treeview), which no registry
// serves: the list that shows a tree, one row a visible node, a binder making and filling the rows.
// A click on a branch expands or collapses it. Only the members the app calls.
package io.github.dingyi222666.view.treeview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class TreeViewBinder<T : Any> {
    abstract fun createView(parent: ViewGroup, viewType: Int): View
    abstract fun getItemViewType(node: TreeNode<T>): Int
    abstract fun bindView(holder: TreeView.ViewHolder, node: TreeNode<T>, listener: TreeNodeEventListener<T>)
    abstract fun getCheckableView(node: TreeNode<T>, holder: TreeView.ViewHolder): Checkable
}

interface TreeNodeEventListener<T : Any> {
    fun onClick(node: TreeNode<T>, holder: TreeView.ViewHolder) {}
    fun onLongClick(node: TreeNode<T>, holder: TreeView.ViewHolder): Boolean = false
    fun onToggle(node: TreeNode<T>, isExpand: Boolean, holder: TreeView.ViewHolder) {}
    fun onRefresh(isRefreshing: Boolean) {}
    fun onMoveView(srcHolder: RecyclerView.ViewHolder, srcNode: TreeNode<T>, endHolder: RecyclerView.ViewHolder?, endNode: TreeNode<T>?): Boolean = false
    fun onMovedView(srcNode: TreeNode<T>?, endNode: TreeNode<T>?, holder: RecyclerView.ViewHolder) {}
}

@Suppress("UNCHECKED_CAST")
class TreeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    enum class SelectionMode { NONE }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var tree: Tree<Any>? = null
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var horizontalScroll = false
    private val rows = Rows()

    val binder: TreeViewBinder<*>?
        get() = rows.binder

    var nodeEventListener: TreeNodeEventListener<*> = object : TreeNodeEventListener<Any> {}

    var selectionMode = SelectionMode.NONE

    init {
        layoutManager = Layout()
        adapter = rows
    }

    fun setTree(tree: Tree<*>?) {
        this.tree = tree as Tree<Any>?
        show()
    }

    fun setBinder(binder: TreeViewBinder<*>) {
        rows.binder = binder as TreeViewBinder<DataSource<Any>>
        rows.notifyDataSetChanged()
    }

    /** Runs the expanding and collapsing that clicks start in [scope]. */
    fun bindCoroutineScope(scope: CoroutineScope) {
        this.scope = scope
    }

    /** Lets rows be wider than the view and the list scroll sideways to show them. */
    fun setSupportHorizontalScroll(support: Boolean) {
        horizontalScroll = support
        requestLayout()
    }

    /** Lists the tree anew from its builders, keeping expanded branches open. */
    suspend fun refresh() {
        val listener = listener()
        listener.onRefresh(true)
        tree?.reload()
        show()
        listener.onRefresh(false)
    }

    /** Collapses every branch; with [fullRefresh] the children are also listed anew on the next expand. */
    suspend fun collapseAll(fullRefresh: Boolean) {
        tree?.collapseAll(fullRefresh)
        show()
    }

    private fun listener() = nodeEventListener as TreeNodeEventListener<DataSource<Any>>

    private fun show() {
        rows.nodes = tree?.visibleNodes() ?: emptyList()
        rows.notifyDataSetChanged()
    }

    private fun onRowClick(node: TreeNode<DataSource<Any>>, holder: ViewHolder) {
        val listener = listener()
        if (node.isChild) {
            scope.launch {
                tree?.expand(node, !node.expand)
                show()
                listener.onToggle(node, node.expand, holder)
            }
        }
        listener.onClick(node, holder)
    }

    private inner class Rows : Adapter<ViewHolder>() {
        var binder: TreeViewBinder<DataSource<Any>>? = null
        var nodes: List<TreeNode<DataSource<Any>>> = emptyList()

        override fun getItemCount() = if (binder == null) 0 else nodes.size

        override fun getItemViewType(position: Int) = binder!!.getItemViewType(nodes[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(binder!!.createView(parent, viewType))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val node = nodes[position]
            binder!!.bindView(holder, node, listener())
            holder.itemView.setOnClickListener { onRowClick(node, holder) }
            holder.itemView.setOnLongClickListener { listener().onLongClick(node, holder) }
        }
    }

    /** A vertical list that, with horizontal scroll on, measures rows at their own width and
     *  shifts them all sideways together. */
    private inner class Layout : LinearLayoutManager(context) {
        private var offsetX = 0

        override fun canScrollHorizontally() = horizontalScroll

        override fun scrollHorizontallyBy(dx: Int, recycler: Recycler, state: State): Int {
            val widest = (0 until childCount).maxOfOrNull { getDecoratedMeasuredWidth(getChildAt(it)!!) } ?: 0
            val moved = (offsetX + dx).coerceIn(0, (widest - width).coerceAtLeast(0)) - offsetX
            offsetX += moved
            offsetChildrenHorizontal(-moved)
            return moved
        }

        override fun scrollVerticallyBy(dy: Int, recycler: Recycler, state: State): Int {
            offsetChildrenHorizontal(offsetX)
            val moved = super.scrollVerticallyBy(dy, recycler, state)
            offsetChildrenHorizontal(-offsetX)
            return moved
        }

        override fun onLayoutChildren(recycler: Recycler, state: State) {
            super.onLayoutChildren(recycler, state)
            if (!horizontalScroll) offsetX = 0
            offsetChildrenHorizontal(-offsetX)
        }
    }
}
