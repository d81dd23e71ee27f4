package unnamed

import android.widget.ImageView
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter

/**
 * A row of the advanced quotes list (QuotesAdapter, quotes_advanced_item); dragHandle starts a
 * drag.
 */
class CompactViewHolder(
    @JvmField val adapter: QuotesAdapter,
    @JvmField val binding: QuotesAdvancedItemBinding,
) : DragDropSwipeAdapter.ViewHolder(binding.root) {
    @JvmField val dragHandle: ImageView = binding.imgSort
}
