package unnamed

import android.widget.ImageView
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter

/**
 * A row of the advanced quotes list with one-click buy and sell (QuotesAdapter,
 * quotes_advanced_oct_item); dragHandle starts a drag.
 */
class ExtendedViewHolder(
    @JvmField val adapter: QuotesAdapter,
    @JvmField val binding: QuotesAdvancedOctItemBinding,
) : DragDropSwipeAdapter.ViewHolder(binding.root) {
    @JvmField val dragHandle: ImageView = binding.imgSort
}
