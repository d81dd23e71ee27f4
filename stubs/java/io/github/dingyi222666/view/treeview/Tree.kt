// Stand-in for the treeview library (io.github.dingyi222666.view.treeview), which no registry
// serves: the tree model. A tree is built from nested Branch and Leaf calls; a branch lists its
// children only when it is first expanded. Only the members the app calls.
package io.github.dingyi222666.view.treeview

/** What a node shows: its name, its data and, for a branch, the call that lists its children. */
class DataSource<T : Any> internal constructor(
    val name: CharSequence,
    val data: T?,
    internal val branch: (DataSourceScope<T>.() -> Unit)?
)

/** Receives the Branch and Leaf calls of one level of the tree; a node without data gets it from
 *  the tree's data creator, by name. */
class DataSourceScope<T : Any> internal constructor(internal val dataCreator: ((CharSequence) -> T)?) {
    internal val sources = ArrayList<DataSource<T>>()
}

fun <T : Any> DataSourceScope<T>.Branch(name: CharSequence, data: T? = null, children: DataSourceScope<T>.() -> Unit) {
    sources += DataSource(name, data ?: dataCreator?.invoke(name), children)
}

fun <T : Any> DataSourceScope<T>.Leaf(name: CharSequence, data: T? = null) {
    sources += DataSource(name, data ?: dataCreator?.invoke(name), null)
}

/** One row of the tree; [isChild] marks a branch, a node that has children to expand. */
class TreeNode<T : Any> internal constructor(
    val data: T?,
    val depth: Int,
    val name: CharSequence?,
    val isChild: Boolean
) {
    var expand = false
        internal set
    var selected = false
    internal var children: List<TreeNode<T>>? = null
}

class Tree<T : Any> internal constructor(
    private val dataCreator: ((CharSequence) -> T)?,
    private val rootBuilder: DataSourceScope<T>.() -> Unit
) {
    internal var roots = load(rootBuilder, 0)

    private fun load(builder: DataSourceScope<T>.() -> Unit, depth: Int): List<TreeNode<DataSource<T>>> =
        DataSourceScope(dataCreator).apply(builder).sources.map { TreeNode(it, depth, it.name, it.branch != null) }

    internal fun expand(node: TreeNode<DataSource<T>>, expand: Boolean) {
        if (expand && node.children == null) {
            node.children = node.data?.branch?.let { load(it, node.depth + 1) } ?: emptyList()
        }
        node.expand = expand
    }

    /** The nodes a list shows: each root, and the children of each expanded node under it. */
    internal fun visibleNodes(): List<TreeNode<DataSource<T>>> = ArrayList<TreeNode<DataSource<T>>>().also { addVisible(roots, it) }

    private fun addVisible(nodes: List<TreeNode<DataSource<T>>>, out: MutableList<TreeNode<DataSource<T>>>) {
        for (node in nodes) {
            out += node
            if (node.expand) addVisible(node.children.orEmpty(), out)
        }
    }

    /** Collapses every node; [forget] also drops the children listed so far, so they are listed anew. */
    internal fun collapseAll(forget: Boolean, nodes: List<TreeNode<DataSource<T>>> = roots) {
        for (node in nodes) {
            collapseAll(forget, node.children.orEmpty())
            node.expand = false
            if (forget) node.children = null
        }
    }

    /** Lists every level anew from the builders, keeping expanded the nodes (by name) that were. */
    internal fun reload() {
        roots = reloaded(roots, load(rootBuilder, 0))
    }

    private fun reloaded(old: List<TreeNode<DataSource<T>>>, new: List<TreeNode<DataSource<T>>>): List<TreeNode<DataSource<T>>> = new.onEach { node ->
        val before = old.find { it.isChild && it.name.toString() == node.name.toString() }
        if (node.isChild && before?.expand == true) {
            expand(node, true)
            node.children = reloaded(before.children.orEmpty(), node.children.orEmpty())
        }
    }
}

fun <T : Any> buildTree(dataCreator: ((CharSequence) -> T)? = null, builder: DataSourceScope<T>.() -> Unit): Tree<T> =
    Tree(dataCreator, builder)
