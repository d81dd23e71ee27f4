/*
 * Forwards list-change callbacks to a RecyclerView adapter, turning each insert, remove, change
 * and move into the matching notifyItem call so the adapter updates only the affected rows instead
 * of redrawing everything.
 */
package unnamed;

import android.annotation.SuppressLint;

public final class AdapterUpdateCallback implements ListUpdateListener {
    public final androidx.recyclerview.widget.RecyclerView.Adapter adapter;

    public AdapterUpdateCallback(androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Also reached through onInserted; positionStart is the adapter position of the first new
     * item.
     */
    public final void insertRange(int positionStart, int itemCount) {
        this.adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    @SuppressLint({"UnknownNullness"})
    public void onChanged(int positionStart, int itemCount, Object payload) {
        // Passing the payload through lets the adapter bind only the changed part of each row
        // rather than doing a full rebind.
        this.adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    public final void removeRange(int positionStart, int itemCount) {
        this.adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onInserted(int position, int count) {
        insertRange(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        removeRange(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }
}
