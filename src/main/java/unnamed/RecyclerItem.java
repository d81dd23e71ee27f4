/*
 * Contract for one entry in a RecyclerView list: it reports its type, selection and enabled state,
 * and receives view-holder callbacks for bind, unbind, attach, detach and failed recycling, and it
 * also supplies an item factory.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface RecyclerItem extends IdentifiableItem {
    public int getType();

    public boolean isSelectable();

    public boolean isSelected();

    public void setSelected(boolean paramBoolean);

    public boolean isEnabled();

    public void bindView(RecyclerView.ViewHolder paramViewHolder, List paramList);

    public void unbindView(RecyclerView.ViewHolder paramViewHolder);

    public void attachToWindow(RecyclerView.ViewHolder paramViewHolder);

    public void detachFromWindow(RecyclerView.ViewHolder paramViewHolder);

    public boolean failedToRecycle(RecyclerView.ViewHolder paramViewHolder);

    public ItemFactory getFactory();
}
