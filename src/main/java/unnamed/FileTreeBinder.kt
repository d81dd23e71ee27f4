/*
 * Binds account rows for a tree view whose nodes carry DataSource<User>, and reacts to that tree's
 * node events. getItemViewType, createView, bindView and getCheckableView all branch on
 * node.isChild. A node that gets the arrow layout (item_dir, type 1) is read back with
 * bindCheckboxRow, and every other node uses item_file with bindCheckboxRowNoArrow. Clicks and
 * toggles on isChild nodes only re-run bindItemDetails to turn the arrow, while a click on any
 * other node hands its User to the listener. Drag callbacks dim and restore the moved row, and
 * refresh events show or hide the given progress bar.
 */
package unnamed

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.view.fragment.AccountFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import io.github.dingyi222666.view.treeview.DataSource
import io.github.dingyi222666.view.treeview.TreeNode
import io.github.dingyi222666.view.treeview.TreeNodeEventListener
import io.github.dingyi222666.view.treeview.TreeView
import io.github.dingyi222666.view.treeview.TreeViewBinder

class FileTreeBinder(
        val listener: BrowserCallback?,
        val progressBar: ProgressBar
) : TreeViewBinder<DataSource<User>>(), TreeNodeEventListener<DataSource<User>> {

    companion object {

        /**
         * Sets the width of the row's Space to 22 dp per depth level, using the system display
         * density. The dp value is rounded to pixels once, before multiplying, so at density 2.0
         * one level is (44 + 0.5).toInt() = 44 px and depth 3 gives 132 px.
         */
        fun applyDepthIndent(node: TreeNode<DataSource<User>>, holder: TreeView.ViewHolder) {

            val indent = holder.itemView.findViewById<Space>(R.id.space)!!

            val params = indent.layoutParams as ViewGroup.MarginLayoutParams

            val density = Resources.getSystem().displayMetrics.density

            params.width = node.depth * (density * 22 + 0.5f).toInt()

            indent.layoutParams = params
        }

        /**
         * Turns the arrow and sets the title for a row with the arrow layout. It is called from
         * bindView, onClick and onToggle, and each call animates the arrow over 200 ms from its
         * present angle toward the angle for the node's current expand state.
         */
        fun bindItemDetails(node: TreeNode<DataSource<User>>, holder: TreeView.ViewHolder) {

            val binding = MultiHolder.bindCheckboxRow(holder.itemView)

            // The app's language is checked against this fixed code: a match gives -90 degrees,
            // anything else gives 90.
            val locale = "ar"

            // Right-to-left layouts rotate the arrow the other way
            val rotateAngle = when {
                LocaleUtils.isLanguage(AppState.instance, locale) -> 90f * -1
                else -> 90f
            }

            (binding.accentView as ImageView).animate().rotation(
                    when {
                        node.expand -> rotateAngle
                        else -> 0f
                    }
            ).setDuration(200).start()

            val data = node.data
            val title = binding.title as MaterialTextView

            // Both the DataSource and its User must be present; the return then skips the
            // node-name fallback at the end.
            if (data != null) {

                val user = data.data

                if (user != null) {

                    title.text = HashCombiner.concat(
                            user.firstName,
                            " ",
                            user.lastName,
                            " ",
                            user.demoOrLockedAccount()
                    )
                    return
                }
            }

            title.text = node.name.toString()
        }
    }

    /**
     * Fills the row according to its layout type, then applies the indent and checkbox state that
     * both types share.
     */
    override fun bindView(holder: TreeView.ViewHolder, node: TreeNode<DataSource<User>>, listener: TreeNodeEventListener<DataSource<User>>) {

        if (node.isChild) {

            bindItemDetails(node, holder)
        } else {

            val binding = MultiHolder.bindCheckboxRowNoArrow(holder.itemView)

            val data = node.data
            val title = binding.title as MaterialTextView
            val user = data?.data

            // A node without a DataSource or without a User shows only its node name.
            if (data == null || user == null) {

                title.text = node.name.toString()
            } else {

                title.text = "${user.accountIdPrefix} ${user.accountId}: ${user.firstName} ${user.lastName} ${user.demoOrLockedAccount()}"

                // Compares the row's user id with the active user id, ignoring case.
                val isCurrentUserBool = user.id.equals(AppState.instance.userId, true)

                val parent = binding.accentView as LinearLayout

                // Highlight the row of the currently active account
                when {
                    // Every branch here sets a colour, so a recycled view that was highlighted for
                    // another account is reset to transparent.
                    isCurrentUserBool -> {

                        when {
                            AppUtils.isDarkMode -> parent.setBackgroundColor(
                                    AppUtils.getAppContext().getColor(R.color.light_black)
                            )
                            else -> parent.setBackgroundColor(
                                    AppUtils.getAppContext().getColor(R.color.light_bg_color)
                            )
                        }
                    }
                    else -> parent.setBackgroundColor(
                            AppUtils.getAppContext().getColor(R.color.transparent)
                    )
                }
            }
        }

        applyDepthIndent(node, holder)

        // The checkbox is shown only for selected nodes and is hidden (GONE) otherwise; its
        // selected state mirrors node.selected.
        getCheckableView(node, holder).run {

            this as MaterialCheckBox
            visibility = when {
                node.selected -> View.VISIBLE
                else -> View.GONE
            }

            isSelected = node.selected
        }
    }

    /**
     * viewType comes from getItemViewType: 1 inflates item_dir, and any other value inflates
     * item_file. The returned view is the binding's parent cast to LinearLayout.
     */
    override fun createView(parent: ViewGroup, viewType: Int): View {

        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {

            1 -> MultiHolder.bindCheckboxRow(
                    inflater.inflate(R.layout.item_dir, parent, false)
            ).parent as LinearLayout

            else -> MultiHolder.bindCheckboxRowNoArrow(
                    inflater.inflate(R.layout.item_file, parent, false)
            ).parent as LinearLayout
        }
    }

    /**
     * Must pick the same binding method that bindView uses for this node, because the holder's
     * view was created for that layout.
     */
    override fun getCheckableView(node: TreeNode<DataSource<User>>, holder: TreeView.ViewHolder): Checkable {

        val checkbox = when {
            node.isChild -> MultiHolder.bindCheckboxRow(holder.itemView).checkbox
            else -> MultiHolder.bindCheckboxRowNoArrow(holder.itemView).checkbox
        }

        return checkbox as MaterialCheckBox
    }

    override fun getItemViewType(node: TreeNode<DataSource<User>>): Int {

        return when {
            node.isChild -> 1
            else -> 0
        }
    }

    /**
     * Rows with isChild only re-run bindItemDetails. For other rows, the node's User must be
     * non-null or the !! throws, and the listener must be an AccountFragment for the cast to
     * succeed.
     */
    override fun onClick(node: TreeNode<DataSource<User>>, holder: TreeView.ViewHolder) {

        when {

            node.isChild -> bindItemDetails(node, holder)
            else -> {

                val dataSource: DataSource<User>? = node.data
                val user: User = dataSource?.data!!
                holder.absoluteAdapterPosition

                (listener as AccountFragment).onAccountSelected(user)
            }
        }
    }

    override fun onLongClick(node: TreeNode<DataSource<User>>, holder: TreeView.ViewHolder): Boolean {

        return super.onLongClick(node, holder)
    }

    /**
     * Called while a row is dragged: re-indents it for its node's depth, dims it to 70% opacity,
     * then returns true.
     */
    override fun onMoveView(srcHolder: RecyclerView.ViewHolder, srcNode: TreeNode<DataSource<User>>, endHolder: RecyclerView.ViewHolder?, endNode: TreeNode<DataSource<User>>?): Boolean {

        applyDepthIndent(srcNode, srcHolder as TreeView.ViewHolder)
        srcHolder.itemView.alpha = 0.7f

        return true
    }

    /**
     * Restores full opacity once the move ends, undoing the dimming set in onMoveView.
     */
    override fun onMovedView(srcNode: TreeNode<DataSource<User>>?, endNode: TreeNode<DataSource<User>>?, holder: RecyclerView.ViewHolder) {

        holder.itemView.alpha = 1f
    }

    override fun onRefresh(isRefreshing: Boolean) {

        progressBar.visibility = when {
            isRefreshing -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Re-running bindItemDetails on toggle animates the arrow to the node's new expand state.
     */
    override fun onToggle(node: TreeNode<DataSource<User>>, isExpand: Boolean, holder: TreeView.ViewHolder) = bindItemDetails(node, holder)
}
