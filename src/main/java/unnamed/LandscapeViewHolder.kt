package unnamed

import android.widget.ImageView
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter

/**
 * A landscape row of the simple quotes list (QuotesAdapter2); imageView is its drag handle.
 */
class LandscapeViewHolder(
    @JvmField val listener: QuotesAdapter2,
    @JvmField val binding: QuotesSimpleLandItemBinding,
) : DragDropSwipeAdapter.ViewHolder(binding.rootLayout) {
    @JvmField val imageView: ImageView = binding.imgSort
}
