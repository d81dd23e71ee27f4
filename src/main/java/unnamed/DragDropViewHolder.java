/*
 * Holds the views of one quotes list row for the drag-and-drop swipe adapter: the adapter that
 * handles its events, the row's binding and the binding's imgSort image.
 */
package unnamed;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class DragDropViewHolder extends DragDropSwipeAdapter.ViewHolder {
    public final QuotesAdapter2 listener;
    public final QuotesSimpleItemBinding binding;
    public final ImageView imageView;

    public DragDropViewHolder(QuotesAdapter2 listener, QuotesSimpleItemBinding viewBinding) {
        // Java requires the super call first, so the root lookup runs in a static helper before
        // any field is assigned.
        super(rootOf(viewBinding));

        this.listener = listener;
        this.binding = viewBinding;
        this.imageView = viewBinding.imgSort;
    }

    // Root view of the binding, checked before it is handed to the super constructor
    private static ConstraintLayout rootOf(QuotesSimpleItemBinding viewBinding) {
        ConstraintLayout root = viewBinding.root;
        // A null root throws NullPointerException naming getRoot(...) before the holder is built.
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}
