/*
 * ClickHook whose attach and detach callbacks both do nothing.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class NoOpRecyclerListener implements ClickHook {
    @Override
    public final void onViewAttached(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final void onViewDetached(RecyclerView.ViewHolder holder) {
    }
}
