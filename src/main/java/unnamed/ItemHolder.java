/*
 * Mutable holder bundling an item's View, label and related objects.
 */
package unnamed;

import android.view.View;

public final class ItemHolder {
    public View view;

    public String label;

    public yi2 adapter;

    public ItemModel handler;

    public ItemAdapter model;
}
