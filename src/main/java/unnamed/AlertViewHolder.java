package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the alert list (ItemsAdapter kind 0, alert_item) holding its views; the binding's root
 * becomes the holder's item view.
 */
public final class AlertViewHolder extends RecyclerView.ViewHolder {
    public final FabBinding binding;

    public AlertViewHolder(FabBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
