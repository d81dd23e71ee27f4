/*
 * Dispatches a view click in one of two modes, chosen by the constructor and stored in closer.
 * Mode 0 keeps a ClickHook and a RecyclerView holder; on click it forwards the item to the
 * adapter's registered listeners and then to onItemClick. Mode 1 keeps a MenuWrapper and builds a
 * hidden, disabled MenuItemImpl from the wrapper's anchor view context and label. On click it
 * passes that item to the wrapper's callback.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialdrawer.R

class ItemClickListener : View.OnClickListener {

    val callback: Any?
    val holder: Any?
    val closer: Int

    constructor(hook: ClickHook, holder: RecyclerView.ViewHolder) {

        closer = 0
        this.callback = hook
        this.holder = holder
    }

    constructor(holder: MenuWrapper) {

        closer = 1
        this.holder = holder
        callback = with(holder) {

            val context: Context = anchorView.context
            val title: CharSequence? = label

            MenuItemImpl().apply {

                shortcutModifiers = 0x00001000
                alphaModifiers = 0x00001000
                iconDrawable = null
                iconTint = null
                isVisible = false
                isEnabled = false
                flags = 0x00000010
                this.context = context
                this.title = title
            }
        }

    }

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {

        when (closer) {

            0 -> {

                val wrapper = holder as RecyclerView.ViewHolder
                val adapter = wrapper.itemView.getTag(R.id.fastadapter_item_adapter) as? FastItemAdapter<*> ?: return
                // Position -1 means the holder has no adapter position, so the click is dropped.
                // Missing tags, a disabled item or a null item reference also end the click
                // without any effect.
                val position = wrapper.adapterPosition.takeIf { it != -1 } ?: return
                val item = wrapper.itemView.getTag(R.id.fastadapter_item) as? RecyclerItem ?: return
                callback as DefaultClickHook

                if (!item.isEnabled) return

                val itemHolder = adapter.itemRefAt(position) ?: return
                val clickListeners = adapter.clickListeners

                // Every registered listener runs first, then onItemClick runs; the Boolean it
                // returns is ignored.
                for (clickListener in clickListeners.values as Collection<AdapterClickListener>) {

                    clickListener.onClick(v, position, adapter, item)
                }

                (adapter.onItemClick as ((View, Any, RecyclerItem, Int) -> Boolean)?)?.invoke(v, itemHolder, item, position)
            }
            else -> {

                val wrapper = holder as MenuWrapper
                // Nothing happens unless callbackEnabled is true and the callback is non-null; the
                // menu item built in the constructor is passed along with 0 as the first argument.
                val callback = wrapper.callback.takeIf { wrapper.callbackEnabled } ?: return
                val menuItem = this.callback as MenuItemImpl

                callback.onMenuItemSelected(0, menuItem)
            }
        }
    }
}
