/*
 * List view for menus that reports which item the pointer hovers over and maps two direction keys
 * to opening and closing submenus. onHoverEvent turns the pointer position into an adapter item,
 * skipping header rows, and tells the listener when the hovered item changes, exit first and then
 * enter. onKeyDown uses the key codes fixed in the constructor, which swap for right-to-left
 * layouts.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class HoverableListView extends SelectableListView {
    public ItemHoverListener hoverListener;
    /**
     * Item last reported as hovered, or null; compared by identity to detect a change.
     */
    public MenuItemImpl2 hoveredItem;
    public final int openSubmenuKeyCode;
    public final int closeSubmenuKeyCode;

    public HoverableListView(Context context, boolean z) {
        super(context, z);
        // 21 and 22 are the left and right D-pad keys; swapped for right-to-left layouts
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            this.openSubmenuKeyCode = 21;
            this.closeSubmenuKeyCode = 22;
        } else {
            this.openSubmenuKeyCode = 22;
            this.closeSubmenuKeyCode = 21;
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        // Without a listener no hover state is tracked, and the event goes straight to the
        // superclass.
        if (hoverListener != null) {
            ListAdapter adapter = getAdapter();
            int headersCount;
            MenuListAdapter menuAdapter;
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                headersCount = headerViewListAdapter.getHeadersCount();
                menuAdapter = (MenuListAdapter) headerViewListAdapter.getWrappedAdapter();
            } else {
                menuAdapter = (MenuListAdapter) adapter;
                headersCount = 0;
            }
            int position;
            int itemPosition;
            MenuItemImpl2 itemData;
            // Action 10 is hover exit and -1 means no row under the pointer; either case, or a row
            // outside the wrapped adapter's range, counts as no item. With two header rows, list
            // row 3 maps to adapter item 1, while row 1 gives -1 and so no item.
            if (motionEvent.getAction() == 10 || (position = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY())) == -1 || (itemPosition = position - headersCount) < 0 || itemPosition >= menuAdapter.getCount()) {
                itemData = null;
            } else {
                itemData = menuAdapter.getItem(itemPosition);
            }
            MenuItemImpl2 menuItemData = hoveredItem;
            // Callbacks fire only on a change, so moving within one item is silent and leaving the
            // list reports just an exit.
            if (menuItemData != itemData) {
                PopupMenuModel menu = menuAdapter.menu;
                if (menuItemData != null) {
                    hoverListener.onItemHoverExit(menu, menuItemData);
                }
                hoveredItem = itemData;
                if (itemData != null) {
                    hoverListener.onItemHoverEnter(menu, itemData);
                }
            }
        }
        return super.onHoverEvent(motionEvent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        ListMenuItemView listSelectedItem = (ListMenuItemView) getSelectedView();
        // The open key is consumed whenever a view is selected, but only an enabled item with a
        // submenu is clicked.
        if (listSelectedItem != null && keyCode == openSubmenuKeyCode) {
            if (listSelectedItem.isEnabled() && listSelectedItem.getItemData().hasSubMenu()) {
                performItemClick(listSelectedItem, getSelectedItemPosition(), getSelectedItemId());
            }
            return true;
        } else if (listSelectedItem != null && keyCode == closeSubmenuKeyCode) {
            // The close key clears the selection, closes the adapter's menu and is consumed as
            // well.
            setSelection(-1);
            ListAdapter adapter = getAdapter();
            MenuListAdapter menuAdapter = adapter instanceof HeaderViewListAdapter
                    ? (MenuListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter()
                    : (MenuListAdapter) adapter;
            menuAdapter.menu.close(false);
            return true;
        } else {
            // Other keys, or any key with no selected view, get the default list handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setHoverListener(ItemHoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }
}
