package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the mail list (ItemsAdapter kind 1, mail_item) holding its views; the binding's root
 * becomes the holder's item view.
 */
public final class MailViewHolder extends RecyclerView.ViewHolder {
    public final FabBinding binding;

    public MailViewHolder(FabBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
