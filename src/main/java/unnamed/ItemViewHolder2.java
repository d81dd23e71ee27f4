/*
 * Wraps a header binding for a RecyclerView row and uses the binding's root as the item view, so
 * the row's views stay reachable through the binding.
 */
package unnamed;

public final class ItemViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final HeaderBinding binding;

    public ItemViewHolder2(HeaderBinding headerBinding) {
        super(headerBinding.root);
        this.binding = headerBinding;
    }
}
