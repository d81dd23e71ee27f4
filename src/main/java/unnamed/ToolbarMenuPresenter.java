/*
 * Menu presenter that lets a Toolbar show one menu item's action view in place of its usual
 * children. expandItemActionView adds the view held in t and the item's action view to the
 * toolbar. It then moves every child whose viewType is not 2, except toolbar.c, into Q.
 * collapseItemActionView removes those two views and puts Q's children back. expandedItem records
 * the expanded item, and initForMenu and updateMenuView collapse it when the menu is replaced or
 * no longer contains it.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements MenuPresenter {

    public final Toolbar toolbar;
    /**
     * The menu last passed to initForMenu, or null before the first call.
     */
    public MenuBuilder menu;
    /**
     * The item whose action view is currently shown, or null when no item is expanded.
     */
    public MenuItemImpl2 expandedItem;

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menuBuilder) {
        MenuItemImpl2 item;
        MenuBuilder currentMenu = this.menu;
        // An expanded item of the previous menu is collapsed through that menu before the new menu
        // replaces it.
        if (currentMenu != null && (item = this.expandedItem) != null) {
            currentMenu.collapseItemActionView(item);
        }
        this.menu = menuBuilder;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public final void updateMenuView(boolean cleared) {
        MenuItemImpl2 item = this.expandedItem;
        if (item != null) {
            MenuBuilder menuBuilder = this.menu;
            boolean contains = false;
            if (menuBuilder != null) {
                // Searches by identity. A null menu counts as not containing the item, so the item
                // is collapsed.
                int size = menuBuilder.items.size();
                int index = 0;
                while (true) {
                    if (index >= size) {
                        break;
                    } else if (this.menu.getItem(index) == this.expandedItem) {
                        contains = true;
                        break;
                    } else {
                        index++;
                    }
                }
            }
            if (!contains) {
                collapseItemActionView(this.expandedItem);
            }
        }
    }

    @Override
    public final boolean collapseItemActionView(MenuItemImpl2 item) {
        Toolbar toolbar = this.toolbar;
        // The view in u is read before it is cleared, so it can be told about the collapse.
        View view = toolbar.u;
        if (view instanceof ActionView) {
            ((ActionView) view).onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.u);
        toolbar.removeView(toolbar.t);
        toolbar.u = null;
        ArrayList arrayList = toolbar.Q;
        // Re-adds Q's children from last to first to restore their order. Example: expand walks
        // children C, B, A from the end and stores [C, B, A], so adding from the end of Q gives A,
        // B, C.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            toolbar.addView((View) arrayList.get(size));
        }
        // Q is emptied so that a later expand does not re-add stale children.
        arrayList.clear();
        this.expandedItem = null;
        toolbar.requestLayout();
        // The item's flag is reset, and its menu is told of the change, only after the views are
        // restored.
        item.actionViewExpanded = false;
        item.menu.onItemsChanged(false);
        toolbar.y();
        return true;
    }

    @Override
    public final boolean expandItemActionView(MenuItemImpl2 item) {
        Toolbar toolbar = this.toolbar;
        toolbar.c();
        ViewParent parent = toolbar.t.getParent();
        // The view in t is detached from any other parent first, because adding a view that still
        // has a parent throws.
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.t);
            }
            toolbar.addView(toolbar.t);
        }
        // The item must have an action view; a null one fails at getParent below.
        View actionView = item.getActionView();
        toolbar.u = actionView;
        this.expandedItem = item;
        ViewParent parent2 = actionView.getParent();
        if (parent2 != toolbar) {
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup) parent2).removeView(toolbar.u);
            }
            ToolbarLayoutParams layoutParams = Toolbar.i();
            // keep the vertical gravity bits and align to the start
            layoutParams.gravity = (toolbar.z & 112) | 8388611;
            // viewType 2 marks views added here, so the loop below leaves them in place.
            layoutParams.viewType = 2;
            toolbar.u.setLayoutParams(layoutParams);
            toolbar.addView(toolbar.u);
        }
        // Walks from the last child to the first, so removeViewAt does not shift indexes still to
        // be visited. Every child's layout params must be ToolbarLayoutParams, or the cast throws.
        for (int childCount = toolbar.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = toolbar.getChildAt(childCount);
            if (!(((ToolbarLayoutParams) childAt.getLayoutParams()).viewType == 2 || childAt == toolbar.c)) {
                toolbar.removeViewAt(childCount);
                toolbar.Q.add(childAt);
            }
        }
        toolbar.requestLayout();
        item.actionViewExpanded = true;
        item.menu.onItemsChanged(false);
        // The action view is told it has expanded only after it is attached and the other children
        // have been moved out.
        View view = toolbar.u;
        if (view instanceof ActionView) {
            ((ActionView) view).onActionViewExpanded();
        }
        toolbar.y();
        return true;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        return false;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
    }
}
