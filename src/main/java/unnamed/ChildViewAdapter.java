/*
 * Presents the children of the host's container view as list items, counting them live from the
 * container and using each child's position as its id.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class ChildViewAdapter extends BaseAdapter {
    public final ChildHostView owner;

    public ChildViewAdapter(ChildHostView host) {
        super();
        this.owner = host;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // The count is read from the container on every call, so it always matches the current
        // number of child views.
        return this.owner.childContainer.getChildCount();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        ((ChildItemView) this.owner.childContainer.getChildAt(i)).getClass();
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // Ids are positions, so an id follows the slot rather than the child.
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            getItem(i);
            ChildHostView host = this.owner;
            new ChildItemView(host, host.getContext());
            throw null;
        }
        ChildItemView itemView = (ChildItemView) view;
        getItem(i);
        throw null;
    }
}
